/*
 * Requests a verification code of a given type for a phone number. The request carries only those
 * two fields and no signature. A response with result code _RESULTCODE reaches callBackTo, and any
 * other response reaches callBackError. On a transport error it shows a toast and calls neither
 * callback, so a caller waiting on the callback gets nothing.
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
 * 验证码 Service
 * 
 */
public class AuthCodeService {
	private static String TAG = AuthCodeService.class.getName();
	private HttpLoad httpLoad;
	private Context context;

	public AuthCodeService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/**
	 * 获取验证码
	 * 
	 * @param codeType
	 *            验证码类型
	 * @param phoneNum
	 *            手机号
	 * @param callBackMassage
	 *            回调
	 */
	public void getAuthCode(String codeType,String phoneNum,
			final CallBackMassage callBackMassage) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// codeType and the phone number are passed through as given; nothing here checks their
		// format.
		hashMap.put(ParameterName.CODETYPE,codeType);
		hashMap.put(ParameterName.USER_PHONENUMBER, phoneNum);
		httpLoad.requestString(hashMap, Config.AUTHCODE_CONFIG,
				new IntenerBackInterface<ResultBean>() {
					@Override
					public void nomalBack(ResultBean resultBean) {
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
	 * 验证码Service回调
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
