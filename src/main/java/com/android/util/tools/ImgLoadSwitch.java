/*
 * Keeps one image-loading switch as a boolean in a private SharedPreferences file, reopening that
 * file on every read and write.
 */
package com.android.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class ImgLoadSwitch {
	private Context mContext;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private final static String KEY_STRING = "LoadImgKey";
	private static final String SP_NAME = "ImgLoadSwitch";

	public ImgLoadSwitch(Context mContext) {
		setmContext(mContext);
	}

	/**
	 * true is load
	 * 
	 * @return
	 */
	public boolean isLoadImg() {
		sharedPreferences = getmContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so images load until setLoadImgFlag(false) has been stored.
		return sharedPreferences.getBoolean(KEY_STRING, true);
	}

	public void setLoadImgFlag(boolean isLoad) {
		sharedPreferences = getmContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putBoolean(KEY_STRING, isLoad);
		// commit writes to disk before returning; its success result is not checked.
		editor.commit();
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
}
