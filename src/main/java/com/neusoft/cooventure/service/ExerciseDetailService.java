/*
 * Fetches one activity's details for a user. It hashes userId, activityId and key with MD5 and
 * sends the two ids and the signature, but not the key. Responses are routed by result code:
 * _RESULTCODE goes to callBackTo and anything else to callBackError. A transport error is turned
 * into a BaseBean holding the error text and also goes to callBackError.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.Log;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

/**
 * 活动详情 Service
 * 
 */
public class ExerciseDetailService {
	private static String TAG = ExerciseDetailService.class.getName();
	private HttpLoad httpLoad;
	private Context context;

	public ExerciseDetailService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/**
	 * 活动详情Service
	 * 
	 * @param userId
	 *            用户ID
	 * @param activityId
	 *            活动ID
	 * @param key
	 *            签名密钥
	 * @param callBackMassage
	 *            回调
	 */
	public void getExerciseDetail(String userId, String activityId, String key,
			final CallBackMassage callBackMassage) {
		// The hash input is userId, then activityId, then key; 'u', 'a' and 'k' hash as 'uak'.
		String signature=userId+activityId+key;
		Log.e(TAG, "userId:"+userId);
		Log.e(TAG, "activityId:"+activityId);
		signature=MD5Util.MD5Encode(signature);
		Log.e(TAG, "signature:"+signature);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.ACTIVITYID, activityId);
		hashMap.put(ParameterName.SIGNATURE, signature);
		
		httpLoad.requestString(hashMap, Config.CHECKEXERCISEDETAIL,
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
						// callBackError therefore receives either a server bean with a result code
						// or a bean carrying only a message.
						BaseBean errorBean = new BaseBean();
						errorBean.setResultMsg(error);
						callBackMassage.callBackError(errorBean);
					}
				}, null, null);
	}

	/**
	 * 活动详情Service回调
	 * 
	 */
	public interface CallBackMassage {
		/**
		 * 回调方法
		 */
		void callBackTo(BaseBean resultBean);
		void callBackError(BaseBean resultBean);
	}

}
