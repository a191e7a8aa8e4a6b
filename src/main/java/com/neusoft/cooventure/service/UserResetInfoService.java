/*
 * Sends a user's edited profile fields as a signed form POST to Config.RESETUSERINFO_CONFIG and
 * reports the result through CallBackMassage. The signature is the lowercase hex MD5 of the eight
 * string arguments joined in a fixed order. The last of them, key, enters only the signature and
 * is never sent. A reply counts as success when its resultCode equals ParameterName._RESULTCODE.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

/**
 * 修改用户信息Service
 * 
 */
public class UserResetInfoService {
	private static String TAG = UserResetInfoService.class.getName();
	private HttpLoad httpLoad;
	private Context context;

	public UserResetInfoService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/**
	 * 修改用户信息，空字段不修改
	 * 
	 * @param callBackMassage
	 *            回调
	 */
	public void userInfoReset(String userId, String roleid, String userRealName,
			String gender, String schoolCode, String facultyCode,
			String imageUrl, String key, final CallBackMassage callBackMassage) {
		// The join order must stay userId, roleid, userRealName, gender, schoolCode, facultyCode,
		// imageUrl, key, or the digest changes. A null argument is joined as the four letters
		// null.
		String sig = userId + roleid + userRealName + gender + schoolCode
				+ facultyCode + imageUrl + key;
		sig = MD5Util.MD5Encode(sig);

		// Each argument goes under its own ParameterName key, except key, which appears in the map
		// only through the signature.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.USER_ROLEID, roleid);
		hashMap.put(ParameterName.USER_USERREALNAME, userRealName);
		hashMap.put(ParameterName.USER_GENDER, gender);
		hashMap.put(ParameterName.USER_AREAID, schoolCode);
		hashMap.put(ParameterName.USER_DEPARTMENTID, facultyCode);
		hashMap.put(ParameterName.USER_HERDERIMAGEURL, imageUrl);
		hashMap.put(ParameterName.SIGNATURE, sig);

		// A non-null map makes requestString POST the entries as form fields.
		httpLoad.requestString(hashMap, Config.RESETUSERINFO_CONFIG,
				new IntenerBackInterface<BaseBean>() {
					@Override
					public void nomalBack(BaseBean result) {
						// The bean must carry a resultCode, because it is dereferenced here before
						// either callback runs.
						if (result.getResultCode().equals(ParameterName._RESULTCODE)) {
							callBackMassage.callBackTo(result);
						} else {
							callBackMassage.callBackError(result);
						}
					}

					@Override
					public void errorBack(String error) {
					}
				}, null, null);
	}

	/**
	 * 修改用户信息Service回调
	 */
	public interface CallBackMassage {
		void callBackTo(BaseBean resultBean);
		void callBackError(BaseBean resultBean);
	}
}
