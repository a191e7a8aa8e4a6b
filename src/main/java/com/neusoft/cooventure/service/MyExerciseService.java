/*
 * Loads a page of the user's events for a school, signing the request with an MD5 digest and
 * passing the reply to the nested CallBackMassage. Success is decided by the result code alone;
 * rejected replies and request failures both arrive at callBackError, the latter as a new BaseBean
 * carrying only the failure message.
 */
package com.neusoft.cooventure.service;

import android.content.Context;
import android.util.Log;

import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

/**
 * 
 * 我的赛事 Service
 * 
 */
public class MyExerciseService {
	
	private HttpLoad httpLoad;
	private static String TAG = MyExerciseService.class.getName();
	private Context context;
	
	public MyExerciseService(Context context) {
		super();
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}
	
	/**
	 * 获取我的赛事 列表
	 * @param userId
	 * @param schoolCode
	 * @param key
	 * @param pageCount
	 * @param callBackMassage
	 */
	public void getMyExercise(String userId, 
			String schoolCode,
			String key,
			String pageCount,
			final CallBackMassage callBackMassage) {

		// The signature covers user id, school code and key in that order; the page number is left
		// out, so every page for the same user and school carries the same signature.
		String signture = userId+schoolCode+key;
		Log.e(TAG, "======================");
		Log.e(TAG, "userId:"+userId);
		Log.e(TAG, "schoolCode:"+schoolCode);
		Log.e(TAG, "pageCount:"+pageCount);
		
		signture = MD5Util.MD5Encode(signture);
		Log.e(TAG, "signture:"+signture);
		Log.e(TAG, "======================");
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.USER_AREAID, schoolCode);
		hashMap.put(ParameterName.SIGNATURE, signture);
		// pageCount is already a String here and is sent exactly as given, unlike the list
		// services that take an int page and convert it.
		hashMap.put(ParameterName.PAGENUM, pageCount);
		
		httpLoad.requestString(hashMap, Config.MYEXERCISE_CONFIG, new IntenerBackInterface<BaseBean>() {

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
				// 请求失败时也交给调用方, 由它提示并结束刷新
				BaseBean errorBean = new BaseBean();
				errorBean.setResultMsg(string);
				callBackMassage.callBackError(errorBean);
			}
		}, null, null);
	}
	
	@SuppressWarnings("rawtypes")
	public interface CallBackMassage {
		void callBackTo(BaseBean result);
		void callBackError(BaseBean result);
	}
}
