package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.util.MD5Util;

import java.util.HashMap;

/**
 * 未读消息个数Service
 * 
 */
public class UnReadMessageService {
	private static String TAG = UnReadMessageService.class.getName();
	private HttpLoad httpLoad;
	private Context context;

	public UnReadMessageService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/**
	 * 获取未读消息个数，个数在 resultBeans[0].count
	 * 
	 * @param callBackMassage
	 *            回调
	 */
	public void unreadMessage(String userId, String noticeType, String key,
			final CallBackMassage callBackMassage) {
		String sig = userId + noticeType + key;
		sig = MD5Util.MD5Encode(sig);

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.NOTICETYPE, noticeType);
		hashMap.put(ParameterName.SIGNATURE, sig);

		httpLoad.requestString(hashMap, Config.UNREAD_CONFIG,
				new IntenerBackInterface<ResultBean>() {
					@Override
					public void nomalBack(ResultBean result) {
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
	 * 未读消息Service回调
	 */
	public interface CallBackMassage {
		void callBackTo(ResultBean resultBean);
		void callBackError(ResultBean resultBean);
	}
}
