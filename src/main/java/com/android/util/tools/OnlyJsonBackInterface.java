/*
 * Receives a raw JSON reply, or the error message string on failure.
 */
package com.android.util.tools;

import org.json.JSONObject;

public interface OnlyJsonBackInterface {
	public void nomalBack(JSONObject jsonObject);
	public void errorBack(String error);
}
