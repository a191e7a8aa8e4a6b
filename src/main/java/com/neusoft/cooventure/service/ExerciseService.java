/*
 * Loads one page of the activity list. When a user id is given, the request also carries the
 * school code and an MD5 signature over userId, schoolCode and key; the page number is never part
 * of the signature. Responses with result code _RESULTCODE go to callBackTo. Other responses go to
 * callBackError, and so do transport errors, wrapped in a BaseBean holding the message.
 */
package com.neusoft.cooventure.service;

import android.content.Context;
import android.util.Log;

import com.android.util.StringUtil;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

/**
 * 历史活动Service
 * 
 * 
 */

public class ExerciseService {
	private static String TAG = ExerciseService.class.getName();
	private Context context;
	private HttpLoad httpLoad;

	public ExerciseService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(this.context);

	}

	/**
	 * 历史活动Service
	 * 
	 * @param userId
	 *            用户ID
	 * @param schoolCode
	 *            学校代码
	 * @param key
	 *            签名密钥
	 * @param pageCount
	 *            页码
	 * @param callBackMassage
	 *            回调
	 */

	public void getExerciseList(String userId,String schoolCode,String key, String pageCount,
			final CallBackMassage callBackMassage) {
		
		// The signature is built before the empty check, so the hash is computed even for requests
		// that leave it out; userId 'u', school 's' and key 'k' give the input 'usk'.
		String signture=userId+schoolCode+key;
		Log.e(TAG, "======================");
		Log.e(TAG, "userId:"+userId);
		Log.e(TAG, "schoolCode:"+schoolCode);
		Log.e(TAG, "pageCount:"+pageCount);
		signture=MD5Util.MD5Encode(signture);
		Log.e(TAG, "signture:"+signture);
		Log.e(TAG, "======================");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// anonymous requests carry only the page number
		if(!StringUtil.isEmpty(userId)){
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.USER_AREAID, schoolCode);
		hashMap.put(ParameterName.SIGNATURE, signture);
		}
		// pageCount is sent as the caller's string without any check, so the caller alone picks
		// the page to load.
		hashMap.put(ParameterName.PAGENUM,pageCount);
		httpLoad.requestString(hashMap,
				Config.EXERCISE_CONFIG,
				new IntenerBackInterface<BaseBean>() {

					@Override
					public void nomalBack(BaseBean resultBean) {

						if (resultBean.getResultCode().equals(
								ParameterName._RESULTCODE)) {
							callBackMassage.callBackTo(resultBean);
						} else {
							callBackMassage.callBackError(resultBean);
						}

					}

					@Override
					public void errorBack(String error) {
						BaseBean errorBean = new BaseBean();
						errorBean.setResultMsg(error);
						callBackMassage.callBackError(errorBean);
					}
				}, null, null);

	}

	/**
	 * Callback contract shared with the caller: exactly one of the two methods fires per response
	 * or transport failure.
	 */
	public interface CallBackMassage {
		/**
		 * 回调方法
		 */
		void callBackTo(BaseBean resultBean);

		void callBackError(BaseBean resultBean);
	}
}
