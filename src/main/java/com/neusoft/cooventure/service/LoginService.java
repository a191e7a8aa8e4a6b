/*
 * Logs a user in either by phone number or by school plus student number, posting both kinds to
 * the same login endpoint and routing the reply to the caller's CallBackMassage. Each method fills
 * a parameter map, adds the screen size read from the stored Context, and sends it through the
 * HttpLoad fetched in the constructor. Transport failures are wrapped in a new BaseBean and also
 * reach callBackError.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.Log;
import com.android.util.StringUtil;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.util.SystemUtil;

import java.util.HashMap;

/**
 * 登陆Service
 * 
 */
public class LoginService {
	
	private HttpLoad httpLoad;
	private Context c;
	private static String TAG = LoginService.class.getName();
	
	public LoginService( Context c) {
		super();
		this.c = c;
		httpLoad = HttpLoad.getInstanace(c);
	}

	/**
	 * 登陆
	 * @param loginType
	 * @param phoneNumber
	 * @param passWord
	 * @param callBackMassage
	 */
	public void userPhoneLogin(
			String loginType, 
			String phoneNumber, 
			String passWord, 
			final CallBackMassage callBackMassage) {
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		hashMap.put( ParameterName.LOGINTYPE, loginType);
		hashMap.put( ParameterName.USER_USERNAME, phoneNumber);
		hashMap.put( ParameterName.USER_LOGINPASSWORD, passWord);
		// Width and height are sent as decimal strings, so a 1080x1920 screen gives "1080" and
		// "1920".
		hashMap.put( ParameterName.USERLOGINRECORD_SCREEN_WIDTH, SystemUtil.getScreen(c).x + "");
		hashMap.put( ParameterName.USERLOGINRECORD_SCREEN_HEIGHT, SystemUtil.getScreen(c).y + "");
		
		
		httpLoad.requestString(hashMap, 
				Config.LOGIN_CONFIG, 
				new IntenerBackInterface<BaseBean>() {

			@Override
			public void nomalBack(BaseBean result) {
				// Phone login succeeds only when the result code matches the success constant and
				// the error code is empty; a matching code with a non-empty error code still goes
				// to callBackError.
				if (result.getResultCode().equals(ParameterName._RESULTCODE)) {
					if (StringUtil.isEmpty(result.getErrorCode())) {
						callBackMassage.callBackTo(result);
					} else {
						callBackMassage.callBackError(result);
					}
				}else{
					callBackMassage.callBackError(result);
				}
			}
			
			@Override
			public void errorBack(String string) {
				Log.e(TAG, ""+string);
				// Only the message is set on this bean, so callBackError handlers should not
				// expect its other fields to be filled.
				BaseBean errorBean = new BaseBean();
				errorBean.setResultMsg(string);
				callBackMassage.callBackError(errorBean);
			}
		},null,null);
	}
	
	public void studentNumLogin(
			String loginType, 
			String schoolNumber,
			String studentNumber, 
			String passWord, 
			final CallBackMassage callBackMassage) {
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		// The school goes under the area-id key and the student number takes the place of the user
		// name; success here is judged by the result code alone, with no error-code check.
		hashMap.put( ParameterName.LOGINTYPE, loginType);
		hashMap.put( ParameterName.USER_STUDENTNO, studentNumber);
		hashMap.put( ParameterName.USER_LOGINPASSWORD, passWord);
		hashMap.put( ParameterName.USER_AREAID, schoolNumber);
		hashMap.put( ParameterName.USERLOGINRECORD_SCREEN_WIDTH, SystemUtil.getScreen(c).x + "");
		hashMap.put( ParameterName.USERLOGINRECORD_SCREEN_HEIGHT, SystemUtil.getScreen(c).y + "");
		
		
		httpLoad.requestString(hashMap, 
				Config.LOGIN_CONFIG, 
				new IntenerBackInterface<BaseBean>() {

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
				Log.e(TAG, ""+string);
				BaseBean errorBean = new BaseBean();
				errorBean.setResultMsg(string);
				callBackMassage.callBackError(errorBean);
			}
		},null,null);
	}
	
	@SuppressWarnings("rawtypes")
	public interface CallBackMassage {
		void callBackTo(BaseBean result);
		void callBackError(BaseBean result);
	}
}
