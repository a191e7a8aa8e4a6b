/*
 * Default error display: hands the context and message to ToastUtils.showToast.
 */
package com.android.util.tools;

import android.content.Context;

public class ErrorToast implements ErrorToastInterface {

	public void showErrorToast(Context context, String error_string) {
		com.android.util.ToastUtils.showToast(context, error_string);
	}
}
