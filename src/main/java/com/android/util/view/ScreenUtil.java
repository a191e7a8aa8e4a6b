/*
 * Holds a screen width in pixels that callers set; it reads 0 until set.
 */
package com.android.util.view;

/**
 * 记录屏幕宽度，提供外部动态设置宽度接口
 */
public class ScreenUtil {
	private static int widthPixels = 0;

	public static int getWidthPixels() {
		return widthPixels;
	}

	public static void setWidthPixels(int widthPixels) {
		ScreenUtil.widthPixels = widthPixels;
	}
}
