package com.neusoft.cooventure.util;

import java.security.MessageDigest;

/**
 * MD5 of the UTF-8 bytes of a string, as hex text: the request signatures.
 */
public class MD5Util {

	/** 小写十六进制 MD5 */
	public static String MD5Encode(String origin) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 大写十六进制 MD5 */
	public static String MD5(String origin) {
		return MD5Encode(origin).toUpperCase();
	}
}
