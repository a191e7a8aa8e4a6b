/*
 * Sends a student activation request with the user id, school code, phone number and verification
 * code, plus an MD5 signature, and reports the outcome through CallBackMassage. A response whose
 * result code equals _RESULTCODE goes to callBackTo. Any other response, and any transport error,
 * goes to callBackError, so the caller hears back on each path handled here.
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
 * 用户激活Service
 * 
 */
public class ActivateService {
	private static String TAG=ActivateService.class.getName();
	private HttpLoad httpLoad;
	private Context context; 
	public ActivateService(Context context) { 
		this.context=context;
		httpLoad=HttpLoad.getInstanace(context);
	} 
	/** 
	 * 用户激活 
	 *  
	 * @param callBackMassage 
	 * 回调
	 */ 
	public void studentActicate(String userId,String schoolCode,String phoneNum,
			               String authCode,String key,
			final CallBackMassage callBackMassage) {
		// The key joins the hashed string but is never sent as a parameter. The order is fixed:
		// userId '7', school '12', phone 'p', code '9' and key 'k' give '712p9k' before hashing.
		String  signature=userId+schoolCode+phoneNum+authCode+key;
		Log.e(TAG, "=====================");
		signature=MD5Util.MD5Encode(signature);
		Log.e(TAG, "userId"+userId);
		Log.e(TAG, "schoolCode"+schoolCode);
		Log.e(TAG, "phoneNum"+phoneNum);
		Log.e(TAG, "authCode"+authCode);
		Log.e(TAG, "=====================");
		HashMap<String,String>hashMap=new HashMap<String, String>();
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.USER_AREAID, schoolCode);
		hashMap.put(ParameterName.USER_PHONENUMBER, phoneNum);
		hashMap.put(ParameterName.USER_RANDCODE, authCode);
		hashMap.put(ParameterName.SIGNATURE, signature);
		httpLoad.requestString(hashMap, Config.ACTIVATE_CONFIG,
				new IntenerBackInterface<BaseBean>() {

					@Override
					public void nomalBack(BaseBean resultBean) {
						if(resultBean.getResultCode().equals(ParameterName._RESULTCODE)){
								callBackMassage.callBackTo(resultBean);
						}else{
							callBackMassage.callBackError(resultBean);
						}
					}

					@Override
					public void errorBack(String error) {
						// A transport failure is wrapped in a BaseBean that carries only the
						// message, so callers read getResultMsg the same way as for a server
						// error.
						BaseBean errorBean = new BaseBean();
						errorBean.setResultMsg(error);
						callBackMassage.callBackError(errorBean);
					}
				}, null, null);

		
	}
	/**
	 * 用户激活Service回调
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
