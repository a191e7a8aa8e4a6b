/*
 * Changes a user's password by sending the old and new passwords with an MD5 signature, then
 * reports the ResultBean reply through the nested CallBackMassage. The result code decides between
 * callBackTo and callBackError; a failed request shows a toast and calls neither.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.ToastUtils;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

public class ResetPassWordService {

	private Context context;
	private HttpLoad httpLoad;

	private static String TAG = ResetPassWordService.class.getName();

	public ResetPassWordService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	public void resetPassWord(
			String userId,
            String oldPassWord, 
            String newPassWord, 
            String key, 
            
            final CallBackMassage callBackMassage) {

		// The signature puts the new password before the old one, the reverse of their parameter
		// order, so swapping the arguments yields a different digest. It is computed with
		// MD5Util.MD5, not MD5Encode as the other services use.
		String sig = userId + newPassWord + oldPassWord + key;
		sig = MD5Util.MD5(sig);
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.USER_LOGINPASSWORD, oldPassWord);
		hashMap.put(ParameterName.USER_REPASSWORD, newPassWord);
		hashMap.put(ParameterName.SIGNATURE, sig);
		
		httpLoad.requestString(
				hashMap, 
				Config.RESETPASS_CONFIG, 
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

	public interface CallBackMassage {
		void callBackTo(ResultBean result);

		void callBackError(ResultBean result);
	}
}
