/*
 * Registers a new account from user name, phone number, verification code and password, posting
 * them to the register endpoint without any signature. The ResultBean reply goes to callBackTo
 * when its result code equals the success constant and to callBackError otherwise. A failed
 * request only shows a toast through the stored Context; neither callback is called.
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

public class RegisterService {
	
	private Context context;
	private HttpLoad httpLoad;
	private static String TAG = RegisterService.class.getName();
	
	public RegisterService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/** 用户注册　*/
	public void userRegister(
			String account,
			String phoneNumber,
			String randCode,
			String passWord,
			final CallBackMassage callBackMassage) {
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		hashMap.put(ParameterName.USER_USERNAME, account);
		hashMap.put(ParameterName.USER_PHONENUMBER, phoneNumber);
		hashMap.put(ParameterName.USER_RANDCODE, randCode);
		hashMap.put(ParameterName.USER_LOGINPASSWORD, passWord);
		
		httpLoad.requestString(
				hashMap, 
				Config.REGISTER_CONFIG, 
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
	
	/**
	 * This callback type receives ResultBean rather than BaseBean, so implementations of the other
	 * services' CallBackMassage cannot be reused here.
	 */
	public interface CallBackMassage {
		void callBackTo(ResultBean result);
		void callBackError(ResultBean result);
	}
}
