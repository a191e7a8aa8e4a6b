/*
 * Submits the user's completed profile (real name, role, sex, school and faculty) together with an
 * MD5 signature, and forwards the reply to the nested CallBackMassage. The reply's result code
 * alone picks callBackTo or callBackError. When the request itself fails, the message is shown as
 * a toast through the stored Context and neither callback runs, so a caller waiting on the
 * callback gets no notice on that path.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.Log;
import com.android.util.ToastUtils;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

/**
 * 完善信息Service
 * 
 */
public class RegisterInfoService {

	private Context context;
	private HttpLoad httpLoad;
	private static String TAG = RegisterInfoService.class.getName();

	public RegisterInfoService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/**
	 * 完善用户信息
	 * 
	 * @param userId
	 *            　用户ＩＤ
	 * @param trueName
	 *            　真实姓名
	 * @param roleId
	 *            　角色ＩＤ
	 * @param sex
	 *            　性别
	 * @param schoolID
	 *            　学校ID
	 * @param callBackMassage
	 *            　返回接口
	 * 
	 * @param facultyID
	 *            　学院ＩＤ
	 */
	public void perfectInfo(String userId, String trueName, String roleId,
			int sex, String schoolID, String facultyID, String key,
			final CallBackMassage callBackMassage) {

		// The signature order (user id, role, name, sex, school, faculty, key) differs from the
		// order the map is filled in, and the digest depends only on this line. The int sex is
		// appended as decimal text, so sex 1 with userId "7", roleId "2" and name "A" starts
		// "72A1".
		String sig = userId + roleId + trueName + sex + schoolID + facultyID
				+ key;
		Log.e(TAG, "=====================");
		Log.e(TAG, "userID:" + userId);
		Log.e(TAG, "userRealName:" + trueName);
		Log.e(TAG, "roleid:" + roleId);
		Log.e(TAG, "sexValue:" + sex);
		Log.e(TAG, "schoolCode:" + schoolID);
		Log.e(TAG, "facultyCode:" + facultyID);
		sig = MD5Util.MD5Encode(sig);
		Log.e(TAG, "MD5:" + sig);
		Log.e(TAG, "=====================");

		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.USER_USERREALNAME, trueName);
		hashMap.put(ParameterName.USER_ROLEID, roleId);
		// Sex travels as its decimal string, the same text used in the signature.
		hashMap.put(ParameterName.USER_GENDER, String.valueOf(sex));
		hashMap.put(ParameterName.USER_AREAID, schoolID);
		hashMap.put(ParameterName.USER_DEPARTMENTID, facultyID);
		hashMap.put(ParameterName.SIGNATURE, sig);

		httpLoad.requestString(hashMap, Config.PERFECTINFO_CONFIG,
				new IntenerBackInterface<BaseBean>() {

					@Override
					public void nomalBack(BaseBean result) {
						if (result.getResultCode().equals(
								ParameterName._RESULTCODE)) {
							callBackMassage.callBackTo(result);
						} else {
							callBackMassage.callBackError(result);
						}
					}

					@Override
					public void errorBack(String string) {
						ToastUtils.showToast(context, string);
					}
				}, null, null);
	}

	@SuppressWarnings("rawtypes")
	public interface CallBackMassage {
		void callBackTo(BaseBean result);

		void callBackError(BaseBean result);
	}
}
