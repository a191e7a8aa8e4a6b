/*
 * Fetches the detail of one campus message for a user, signing the request with an MD5 digest of
 * the user id, message id and key, and reports the reply through the nested CallBackMassage. A
 * reply goes to callBackTo only when its result code equals the success constant, otherwise to
 * callBackError. A failed request shows a toast through the stored Context and calls neither
 * callback.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.Log;
import com.android.util.ToastUtils;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

/**
 * 
 * 校园消息Detail Service
 * 
 */
public class MessageDetailService {
	
	private Context context;
	private HttpLoad httpLoad;
	private static String TAG = MessageDetailService.class.getName();
	
	public MessageDetailService(Context context) {
		super();
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/** 获取校园消息详细 */
	public void getMessageDetail(String userId, String messageId, String key,
			final CallBackMassage callBackMassage) {
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		// The digest input is the plain concatenation in this order; for userId "7", messageId
		// "12" and key "k" it is "712k" before hashing. The key itself is not put in the map.
		String sig = userId+messageId+key;
		Log.i(TAG, "=====================");
		sig = MD5Util.MD5Encode(sig);
		Log.i(TAG, "userId:"+userId);
		Log.i(TAG, "noticeId:"+messageId);
		Log.i(TAG, "signature:"+sig);
		Log.i(TAG, "=====================");
		
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.MESSAGEID, messageId);
		hashMap.put(ParameterName.SIGNATURE, sig);
		
		httpLoad.requestString(hashMap, 
				Config.MESSAGE_DETAIL_CONFIG,
				new IntenerBackInterface<BaseBean>() {

					@Override
					public void nomalBack(BaseBean result) {
						if (result.getResultCode().equals(ParameterName._RESULTCODE)) {
							callBackMassage.callBackTo(result);
						}else{
							callBackMassage.callBackError(result);
						}
					}
					
					@Override
					public void errorBack(String string) {
						ToastUtils.showToast(context, string);
					}
				},
				null,
				null);
	}
	
	@SuppressWarnings("rawtypes")
	public interface CallBackMassage {
		void callBackTo(BaseBean result);
		void callBackError(BaseBean result);
	}
}
