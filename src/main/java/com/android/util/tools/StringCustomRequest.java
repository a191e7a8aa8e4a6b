package com.android.util.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 自动构造一个post
 */
public class StringCustomRequest<T> extends StringRequest {
	private static String TAG = StringCustomRequest.class.getName();
	private HashMap<String, String> hashMap;

	public StringCustomRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(url, listener, errorListener);

	}

	/**
	 * The method argument is ignored; this request is always a POST.
	 */
	public StringCustomRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);

	}

	public StringCustomRequest(int method, String url,
			HashMap<String, String> hashMap, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		this.hashMap = hashMap;

	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// An empty or null map falls back to the body of the parent class.
		if (hashMap != null && hashMap.size() > 0) {
			return getStringParams(hashMap);
		} else {
			return super.getBody();
		}
	}

	/**
	 * The map is joined as "k=v&k=v" in HashMap iteration order, not insertion order. Keys and
	 * values are URL-encoded as UTF-8, as the form content type asks.
	 */
	private byte[] getStringParams(Object object) {
		Map<String, String> map = (HashMap<String, String>) object;
		StringBuilder sBuilder = new StringBuilder();

		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			sBuilder.append(HttpLoad.setEncoder(String.valueOf(key)) + "=" + HttpLoad.setEncoder(String.valueOf(val)) + "&");
		}

		// getBody calls this only with a non-empty map, so there is always a trailing '&' to drop.
		sBuilder.setLength(sBuilder.length() - 1);

		String postData = sBuilder.toString();
		// Encoded text is ASCII, so the platform default charset gives the same bytes.
		byte[] body = postData.getBytes(); // POST参数的值必须为byte
		return body;
	}

}
