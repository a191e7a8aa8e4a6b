/*
 * Sends HTTP requests through one shared Volley queue and turns replies into callbacks. Map-based
 * JSON requests put the map in the body when requestMothe is POST and in the query string
 * otherwise. Object-based requests always POST a body built with Gson, and requestString sends a
 * GET without a map or a StringCustomRequest POST with one. Success listeners parse replies with
 * Gson into the callback's clazz or pass the raw JSONObject on. Error listeners turn four Volley
 * error types into ErrorStringConfig messages. The static loading dialog, requestMothe and
 * backFLAG are shared by all requests.
 */
package com.android.util.tools;

import android.app.Dialog;
import android.content.Context;

import com.android.base.ActivityStack;
import com.android.util.Loading;
import com.android.util.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpLoad {
	/**
	 * Created by the first getInstanace call; contexts passed to later calls are ignored, so
	 * toasts always use the first context.
	 */
	private static HttpLoad httpLoad;
	private Context context;
	private RequestQueue queue;
	private static final String TAG = "HttpLoadResult";// 打印输出Result的json数据
	private static final String TAG1 = "HttpLoad-URL";// 打印输出请求URL
	private static final String TAGE = "HttpLoad error";// 打印输出error错误
	private static final String CODE = "utf-8";
	/**
	 * Static, so one loading dialog is tracked across all requests: requestWebMap replaces it, and
	 * a NomalListener or ErrorListener from any request dismisses and clears it.
	 */
	private static Dialog dialog;// 加载动画
	/**
	 * Read only by requestWebMap and requestOnlyJsonResultMap: POST sends the map as a JSON body,
	 * and any other method sends it in the query string with no body.
	 */
	private int requestMothe = Request.Method.POST;
	// 为false时不回调结果
	private boolean backFLAG = true;

	public static HttpLoad getInstanace(Context context) {
		if (httpLoad == null) {
			httpLoad = new HttpLoad(context);
		}
		return httpLoad;
	}

	private HttpLoad(Context context) {
		queue = Volley.newRequestQueue(context);
		this.context = context;
	}

	/**
	 * A null map sends a GET with no parameters. A non-null map goes to StringCustomRequest as a
	 * POST and must be a HashMap, or the cast throws ClassCastException. Both paths ignore
	 * requestMothe, show no dialog and reply through StringResponseListener.
	 */
	public <T> void requestString(Map<String, String> StringMap, String url, IntenerBackInterface<T> intener, String reqTag,
			ErrorToastInterface toastInterface) {
		StringCustomRequest stringCustomRequest =null;
		if (null == StringMap) {
			try {
				// An exception while building or queuing the GET is only printed, and intener then
				// gets no callback.
				queue.add(new StringRequest(Request.Method.GET, url, new StringResponseListener<T>(intener), new ErrorListener<T>(intener, toastInterface)).setTag(reqTag));
			} catch (Exception e) {
				e.printStackTrace();
			}
			toUrlLog(url);
		} else {
			Log.e(TAG,"stringCustomRequest");
			stringCustomRequest = new StringCustomRequest<T>(Request.Method.POST,url, (HashMap<String, String>) StringMap, new StringResponseListener<T>(intener),
					new ErrorListener<T>(intener, toastInterface));
		}
		// The GET branch queues its request above; the POST request is queued here.
		if(stringCustomRequest!=null){
			stringCustomRequest.setTag(reqTag);
			queue.add(stringCustomRequest);
		}
	}
	
	/**
	 * Form-encodes a value as UTF-8, so "a b&c" becomes "a+b%26c", and returns null if the charset
	 * is unsupported; getParmasUrl does not encode keys or values itself.
	 */
	public static String setEncoder(String des){
		String temp = null;
		try {
			temp = URLEncoder.encode(des, HttpLoad.CODE);
		} catch (UnsupportedEncodingException e) {
			Log.e(HttpLoad.TAGE, HttpLoad.CODE);
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Opens a loading dialog on the top activity when there is one, and it stays until
	 * NomalListener or ErrorListener dismisses it; with no activity the request is still sent.
	 */
	public <T> void requestWebMap(Map<String, String> map, String url, IntenerBackInterface<T> intener, String reqTag,
			ErrorToastInterface toastInterface) {
		if (ActivityStack.getInstance().theLastActivity() != null) {
			// A dialog still shown for an earlier request is dismissed before the field is reused;
			// as in NomalListener, dismiss can throw once that dialog's activity window is gone.
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				Log.e(TAG, "exception:" + e.toString());
			}
			dialog = Loading.showloading(ActivityStack.getInstance().theLastActivity());
			dialog.show();
		}
		if (null == map) {
			// A null map falls through to requestWebObject, which always POSTs with no body and
			// keeps Volley's default retry policy instead of the 60 s one below.
			requestWebObject(null, url, intener, reqTag, toastInterface);
		} else {
			JsonObjectRequest jsonObjectRequest = null;
			if (requestMothe == Request.Method.POST) {
				jsonObjectRequest = new JsonObjectRequest(requestMothe, url, getJsonObject(map), new NomalListener<T>(
						intener), new ErrorListener<T>(intener, toastInterface));
				// 60 s timeout, one retry, backoff multiplier 1.0, so the retry waits 120 s.
				jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
			} else {
				// Non-POST: the parameters go into the URL through getParmasUrl, and the body is
				// null.
				jsonObjectRequest = new JsonObjectRequest(requestMothe, getParmasUrl(map, url), null, new NomalListener<T>(
						intener), new ErrorListener<T>(intener, toastInterface));
				jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
			}
			jsonObjectRequest.setTag(reqTag);
			queue.add(jsonObjectRequest);
		}
	}

	/**
	 * Always POSTs, whatever requestMothe is. A null object, or one Gson cannot turn into a JSON
	 * object, sends no body. This method opens no dialog, but its NomalListener still dismisses
	 * one opened by requestWebMap.
	 */
	public <T> void requestWebObject(Object object, String url, IntenerBackInterface<T> intener, String reqTag,
			ErrorToastInterface toastInterface) {
		JSONObject tempObject = null;
		if (object == null) {
			tempObject = null;
		} else {
			tempObject = getJsonObject(object);
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, tempObject, new NomalListener<T>(intener),
				new ErrorListener<T>(intener, toastInterface));
		jsonObjectRequest.setTag(reqTag);
		queue.add(jsonObjectRequest);
	}

	/**
	 * 这应该是Post的请求方式
	 */
	public void requestOnlyJsonResultObject(Object object, String url, OnlyJsonBackInterface backInterface,
			String reqTag, ErrorToastInterface toastInterface) {
		JSONObject tempObject = null;
		if (object == null) {
			tempObject = null;
		} else {
			tempObject = getJsonObject(object);
		}
		// Like requestWebObject, but the reply reaches backInterface as an unparsed JSONObject,
		// and the loading dialog is never touched.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, tempObject, new OnlyJsonResultListener(
				backInterface), new OnlyJsonErrorBack(toastInterface, backInterface));
		jsonObjectRequest.setTag(reqTag);
		queue.add(jsonObjectRequest);
	}

	/**
	 * 根据request的请求方式定
	 */
	public void requestOnlyJsonResultMap(Map<String, String> map, String url, OnlyJsonBackInterface backInterface, String reqTag,
			ErrorToastInterface toastInterface) {
		// Mirrors requestWebMap, but without the loading dialog or the 60 s retry policy; replies
		// stay raw JSONObjects.
		if (null == map) {
			requestOnlyJsonResultObject(null, url, backInterface, reqTag, toastInterface);
		} else {
			JsonObjectRequest jsonObjectRequest = null;
			if (requestMothe == Request.Method.POST) {
				jsonObjectRequest = new JsonObjectRequest(requestMothe, url, getJsonObject(map), new OnlyJsonResultListener(
						backInterface), new OnlyJsonErrorBack(toastInterface, backInterface));
			} else {
				jsonObjectRequest = new JsonObjectRequest(requestMothe, getParmasUrl(map, url), null, new OnlyJsonResultListener(
						backInterface), new OnlyJsonErrorBack(toastInterface, backInterface));
			}

			jsonObjectRequest.setTag(reqTag);
			queue.add(jsonObjectRequest);
		}
	}

	/**
	 * Serializes the object with Gson and re-parses the text. If the result is not a JSON object,
	 * such as the quoted string Gson writes for a String argument, the JSONException is printed
	 * and null is returned.
	 */
	private JSONObject getJsonObject(Object object) {
		Gson gson = new Gson();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(gson.toJson(object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	private StringBuilder getStringParams(Object params){
		Map<String, String> map = (HashMap<String, String>) params;  
		StringBuilder sBuilder = new StringBuilder(); 
		Iterator<Map.Entry<String, String>> iter=map.entrySet().iterator();
		while (iter.hasNext()) { 
			Map.Entry<String, String> entry =  iter.next();
			Object key = entry.getKey(); 
			Object val = entry.getValue(); 
			sBuilder.append(key+"="+val+"&");
		}  
		sBuilder.setLength(sBuilder.length()-1);
		return sBuilder;
	}

	/**
	 * Joins entries as key=value with & only between them, in the map's iteration order. The
	 * result goes after an existing trailing ?, or a ? is added first. "/list" with {a=1, b=2}
	 * gives "/list?a=1&b=2"; an empty map gives "/list?".
	 */
	private String getParmasUrl(Map<String, String> map, String url) {
		StringBuffer temp = new StringBuffer();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (temp.length() != 0) {
				temp.append("&");
			}
			temp.append(entry.getKey());
			temp.append("=");
			temp.append(entry.getValue());
		}
		if (url.endsWith("?")) {
			url = url + temp.toString();
		} else {
			url = url + "?" + temp.toString();
		}
		toUrlLog(url);
		return url;
	}

	/**
	 * Chosen over getJsonObject(Object) when the argument's static type is Map; the values stay
	 * JSON strings, so {page=1} becomes {"page":"1"}.
	 */
	private JSONObject getJsonObject(Map<String, String> map) {
		return new JSONObject(map);
	}

	/**
	 * Stops the queue's dispatchers. Nothing in this class restarts them, and the singleton keeps
	 * this queue, so requests added later are not dispatched.
	 */
	public void stopLoad() {
		queue.stop();
	}

	/**
	 * Cancels each queued request whose tag starts with tag, unless it equals noCancelTag. With
	 * tag "home" and noCancelTag "home_banner", "home_list" is cancelled and "home_banner" and
	 * "mine" are kept. Every request's tag must be a non-null String, or apply throws.
	 */
	public void stopFilterRequest(final String noCancelTag, final String tag) {
		queue.cancelAll(new RequestQueue.RequestFilter() {

			public boolean apply(Request<?> request) {
				String str = (String) request.getTag();
				if (str.startsWith(tag)) {
					if (!str.equals(noCancelTag)) {
						return true;
					} else {
						return false;
					}
				}

				return false;
			}

		});
	}

	public int getRequestMothe() {
		return requestMothe;
	}

	public void setRequestMothe(int requestMothe) {
		this.requestMothe = requestMothe;
	}

	public boolean isBackFLAG() {
		return backFLAG;
	}

	/**
	 * Checked when each success reply arrives, not when it is sent, so false also silences
	 * requests already queued. Error listeners never check it and still toast and call errorBack.
	 */
	public void setBackFLAG(boolean backFLAG) {
		this.backFLAG = backFLAG;
	}

	/**
	 * Cancels the requests whose tag equals tag; Volley delivers no callback to a cancelled
	 * request's listeners.
	 */
	public void stop(String tag) {
		queue.cancelAll(tag);
	}

	/**
	 * json数据
	 * 
	 * @param string
	 */
	private void toLogJson(String string) {
		Log.i(TAG, string);
	}

	/**
	 * 请求URL
	 * 
	 * @param string
	 */
	private void toUrlLog(String string) {
		Log.i(TAG1, string);
	}

	/**
	 * Passes the reply unchanged to nomalBack when backFLAG is set; it never touches the loading
	 * dialog.
	 */
	class OnlyJsonResultListener implements Response.Listener<JSONObject> {

		private OnlyJsonBackInterface interfaces;

		public OnlyJsonResultListener(OnlyJsonBackInterface intenerBack) {
			this.interfaces = intenerBack;
		}

		public void onResponse(JSONObject jsonObject) {
			if (isBackFLAG()) {
				toLogJson(jsonObject.toString());
				interfaces.nomalBack(jsonObject);
			}
		}
	}

	/**
	 * Handles only NoConnectionError, ServerError, AuthFailureError and TimeoutError; any other
	 * VolleyError, such as ParseError, shows no toast and calls no errorBack.
	 */
	class OnlyJsonErrorBack implements Response.ErrorListener {
		private ErrorToastInterface errorFace;
		private OnlyJsonBackInterface interfaces;

		public OnlyJsonErrorBack(ErrorToastInterface toastInterface, OnlyJsonBackInterface backInterface) {
			errorFace = toastInterface;
			interfaces = backInterface;
		}

		public void onErrorResponse(VolleyError error) {
			if (error instanceof NoConnectionError) {
				showErrorOnlyJson(ErrorStringConfig.NoConnectionError);
			} else if (error instanceof ServerError) {
				showErrorOnlyJson(ErrorStringConfig.ServerError);
			} else if (error instanceof AuthFailureError) {
				showErrorOnlyJson(ErrorStringConfig.AuthFailureError);
			} else if (error instanceof TimeoutError) {
				showErrorOnlyJson(ErrorStringConfig.TimeoutError);
			}
		}

		/**
		 * A null errorFace falls back to ErrorToast, which uses the singleton's context; errorBack
		 * then gets the same message.
		 */
		private void showErrorOnlyJson(String str) {
			if (errorFace == null) {
				ErrorToastInterface errorToastInterface = new ErrorToast();
				errorToastInterface.showErrorToast(context, str);
			} else {
				errorFace.showErrorToast(context, str);
			}
			interfaces.errorBack(str);
		}
	}

	/**
	 * Parses the reply with Gson into the callback's clazz before calling nomalBack; nothing is
	 * delivered while backFLAG is false.
	 */
	class NomalListener<T> implements Response.Listener<JSONObject> {

		private IntenerBackInterface<T> interfaces;

		public NomalListener(IntenerBackInterface<T> intenerBack) {
			this.interfaces = intenerBack;
		}

		public void onResponse(JSONObject jsonObject) {
			if (isBackFLAG()) {
				Gson gson = new Gson();
				Log.e(HttpLoad.class.getName(), jsonObject.toString());
				toLogJson(jsonObject.toString());
				T t;
				try {
					t = gson.fromJson(jsonObject.toString(), interfaces.clazz);
				} catch (JsonSyntaxException e) {
					// A reply that does not fit clazz fails as a server error; ErrorListener also
					// dismisses the dialog.
					new ErrorListener<T>(interfaces, null).onErrorResponse(new ServerError());
					return;
				}
				interfaces.nomalBack(t);
			}
			// Runs whether or not backFLAG is set, so a suppressed reply still closes the dialog;
			// clearing the field keeps later listeners from dismissing it again.
			try {
				if (dialog!=null&&dialog.isShowing()) {
					dialog.dismiss();
					dialog=null;
				}
			} catch (Exception e) {
				Log.e(TAG,"exception:"+e.toString());
				if (dialog!=null&&dialog.isShowing()) {
					dialog.cancel();
					dialog=null;
				}
			}
		}

	}

	/**
	 * Shared error path for requestString, requestWebMap, requestWebObject and reply parse
	 * failures; error types outside the four mapped ones reach neither a toast nor errorBack.
	 */
	class ErrorListener<T> implements com.android.volley.Response.ErrorListener {

		private ErrorToastInterface errorFace;
		private IntenerBackInterface<T> intener;

		public ErrorListener(IntenerBackInterface<T> intenerBack, ErrorToastInterface toastInterface) {
			this.intener = intenerBack;
			this.errorFace = toastInterface;
		}

		public void onErrorResponse(VolleyError error) {
			if (error instanceof NoConnectionError) {
				showError(ErrorStringConfig.NoConnectionError);
			} else if (error instanceof ServerError) {
				showError(ErrorStringConfig.ServerError);
			} else if (error instanceof AuthFailureError) {
				showError(ErrorStringConfig.AuthFailureError);
			} else if (error instanceof TimeoutError) {
				showError(ErrorStringConfig.TimeoutError);
			}
			// Runs for every error, mapped or not, so the loading dialog closes even when no
			// message is shown.
			if (dialog!=null&&dialog.isShowing()) {
				dialog.dismiss();
				dialog=null;
			}
		}

		private void showError(String str) {
			if (errorFace == null) {
				ErrorToastInterface errorToastInterface = new ErrorToast();
				errorToastInterface.showErrorToast(context, str);
			} else {
				errorFace.showErrorToast(context, str);
			}
			intener.errorBack(str);
		}
	}
	
	/**
	 * Never closes the loading dialog itself; only the ErrorListener built when parsing fails
	 * does.
	 */
	class StringResponseListener<T> implements Response.Listener<String>{
		
		private IntenerBackInterface<T> interfaces;
		public StringResponseListener(IntenerBackInterface<T> intenerBack) {
			this.interfaces = intenerBack;
		}

		@Override
		public void onResponse(String arg0) {
			Log.e(HttpLoad.class.getName(), "==========>"+arg0);
			if (isBackFLAG()) {
				Gson gson = new Gson();
				toLogJson(arg0);
				// True when clazz is String or a supertype such as Object or CharSequence, so the
				// body is passed on as is; otherwise Gson parses it into clazz.
				if (interfaces.clazz.isAssignableFrom(String.class)) {
					T t =  (T) arg0;
					interfaces.nomalBack(t);
				} else {
					T t;
					try {
						t = gson.fromJson(arg0, interfaces.clazz);
					} catch (JsonSyntaxException e) {
						// A reply that does not fit clazz fails as a server error.
						new ErrorListener<T>(interfaces, null).onErrorResponse(new ServerError());
						return;
					}
					interfaces.nomalBack(t);
				}
			}
		}
		
	}
}
