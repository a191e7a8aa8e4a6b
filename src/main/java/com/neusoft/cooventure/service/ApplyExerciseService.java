/*
 * Submits an activity sign-up request for a user, an activity and a dealType, signed with MD5 over
 * those fields plus a key. A server response with result code _RESULTCODE goes to callBackTo, and
 * any other response goes to callBackError. A transport error only shows a toast through the
 * context given to the constructor and invokes neither callback.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.Log;
import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

public class ApplyExerciseService { 
	private static String TAG = ApplyExerciseService.class.getName();
	private Context context;
	private HttpLoad httpLoad;

	public ApplyExerciseService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(this.context);
	}

	/**
	 * 活动报名
	 * @param userId
	 * @param exerciseId
	 * @param schoolCode
	 * @param dealType
	 * @param key
	 * @param callBackMassage
	 */
	public void applyExercise(String userId, String exerciseId, String schoolCode,
			String dealType, String key,
			final CallBackMassage callBackMassage) {
		HashMap<String, String> hashMap=new HashMap<String, String>();
		// An empty school code is replaced by a fixed default before signing, so the signed string
		// and the area id parameter carry the same value.
		if(StringUtil.isEmpty(schoolCode)){
			schoolCode="500000";
		}
		// Here dealType comes before schoolCode, so userId '1', exercise 'e', dealType 'd', school
		// 's' and key 'k' join as '1edsk' before hashing.
		String  signature=userId+exerciseId+dealType+schoolCode+key;
		Log.i(TAG, "======================");
		Log.i(TAG, "userId:"+userId);
		Log.i(TAG, "exerciseId:"+exerciseId);
		Log.i(TAG, "dealType:"+dealType);
		signature=MD5Util.MD5Encode(signature);
		Log.i(TAG, "signature:"+signature);
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.ACTIVITYID, exerciseId);
		hashMap.put(ParameterName.DEALTYPE, dealType);
		hashMap.put(ParameterName.USER_AREAID, schoolCode);
		hashMap.put(ParameterName.SIGNATURE, signature);
		 httpLoad.requestString(hashMap, Config.APPLY_CONFIG,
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
						ToastUtils.showToast(context, error);
					}
				}, null, null);

	}

	/**
	 * 活动报名Service回调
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
