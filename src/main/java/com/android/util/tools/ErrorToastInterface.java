/*
 * Displays an error message; HttpLoad falls back to ErrorToast when none is given.
 */
package com.android.util.tools;

import android.content.Context;

public interface ErrorToastInterface {

	public void showErrorToast(Context context,String error_String);
}
