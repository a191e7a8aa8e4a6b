package com.android.util;

public class StringUtil {
	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** A mainland mobile number: 11 digits, the first one 1. */
	public static boolean isMobileNO(String str) {
		return str != null && str.matches("1\\d{10}");
	}
}
