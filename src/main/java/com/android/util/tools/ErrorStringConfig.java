/*
 * Messages HttpLoad's error listeners toast and pass to errorBack, one per handled Volley error.
 */
package com.android.util.tools;

public class ErrorStringConfig {

	public final static String NoConnectionError="网络无法连接";
	public final static String ServerError="服务异常";
	public final static String AuthFailureError="连接验证失败";
	public final static String TimeoutError="网络超时";
}
