/*
 * Resets a password using a phone number, the verification code sent to it and the new password.
 * No signature is added, and the three values go as request parameters exactly as given. Result
 * code _RESULTCODE leads to callBackTo and any other response to callBackError. A transport error
 * only shows a toast through the constructor's context, with no callback.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.ToastUtils;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;

import java.util.HashMap;

/**
 * 忘记密码 Service
 * 
 */
public class ForgetPassWordService {
	private static String TAG = ForgetPassWordService.class.getName();
	private HttpLoad httpLoad;
	private Context context;

	public ForgetPassWordService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/**
	 * 忘记密码Service
	 * 
	 * @param phoneNum
	 *            手机号
	 * @param authCode
	 *            验证码
	 * @param newPassWord
	 *            新密码
	 * @param callBackMassage
	 *            回调
	 */
	public void forgetPassWord(String phoneNum, String authCode,
			String newPassWord, final CallBackMassage callBackMassage) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(ParameterName.USER_PHONENUMBER, phoneNum);
		hashMap.put(ParameterName.USER_RANDCODE, authCode);
		// The new password is put into the request as passed in; this class does no hashing or
		// length check on it.
		hashMap.put(ParameterName.USER_LOGINPASSWORD, newPassWord);
		httpLoad.requestString(hashMap, Config.FORGETPASS_CONFIG,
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
					public void errorBack(String error) {
						ToastUtils.showToast(context,error);
					}
				}, null, null);
	}

	/**
	 * 忘记密码Service回调
	 * 
	 */
	public interface CallBackMassage {
		/**
		 * 回调方法
		 */
		void callBackTo(ResultBean resultBean);
		void callBackError(ResultBean resultBean);
	}

}
