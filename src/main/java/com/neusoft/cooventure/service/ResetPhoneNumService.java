/*
 * Updates the phone number bound to a user, sending the update type, new number and verification
 * code with an MD5 signature, and hands the ResultBean reply to the nested CallBackMassage. A
 * matching success result code selects callBackTo, any other code callBackError. If the request
 * fails, a toast shows the message and neither callback runs.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.Log;
import com.android.util.ToastUtils;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

public class ResetPhoneNumService {
	
	private Context context;
	private HttpLoad httpLoad;
	private static String TAG = ResetPhoneNumService.class.getName();
	
	public ResetPhoneNumService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	public void resetPhoneNum(String userId, 
			String updType, 
			String phoneNum, 
			String authCode, 
			String key,
			final CallBackMassage callBackMassage) {
		
		// Every field sent besides the signature is covered, in the same order the map is filled,
		// with the key appended last; for "7", "1", "555", "0000" and "k" the input is
		// "715550000k".
		String sig = userId+updType+phoneNum+authCode+key;
		
		sig = MD5Util.MD5Encode(sig);
		Log.e(TAG, "sig"+sig);
		Log.e(TAG, "userId"+userId);
		Log.e(TAG, "updType"+updType);
		Log.e(TAG, "phoneNum"+phoneNum);
		Log.e(TAG, "authCode"+authCode);
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.UPDTYPE, updType);
		hashMap.put(ParameterName.USER_PHONENUMBER, phoneNum);
		hashMap.put(ParameterName.USER_RANDCODE, authCode);
		hashMap.put(ParameterName.SIGNATURE, sig);
		
		httpLoad.requestString(
				hashMap,
				Config.RESETPHONENUM_CONFIG,
				new IntenerBackInterface<ResultBean>() {

					@Override
					public void nomalBack(ResultBean result) {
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
	
	public interface CallBackMassage{
		void callBackTo(ResultBean result);
		void callBackError(ResultBean result);
	}
}
