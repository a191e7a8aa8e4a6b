/*
 * Requests one page of campus guide notices for a user, school and notice type, signed with an MD5
 * digest, and delivers the outcome through the nested CallBackMassage. Replies whose result code
 * equals the success constant go to callBackTo; everything else, including request failures
 * wrapped in a new BaseBean that holds only the message, goes to callBackError.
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
 * 
 * 校园指南Service
 * 
 */
public class NoticeListService {

	private Context context;
	private HttpLoad httpLoad;

	public NoticeListService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}
	
	/** 获取校园指南list */
	public void getNoticeList(String userId,
			String schoolCode,
			String noticeType,
			int pageCount,
			String key,
			final CallBackMassage callBackMassage) {
		
		// The digest input is user id, school code, notice type and key joined without separators,
		// and the page number is not part of it; for "7", "3", "1" and "k" the input is "731k".
		String sig = userId+schoolCode+noticeType+key;
		sig = MD5Util.MD5Encode(sig);
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(ParameterName.USER_ID, userId);
		hashMap.put(ParameterName.USER_AREAID, schoolCode);
		hashMap.put(ParameterName.NOTICETYPE, noticeType);
		hashMap.put(ParameterName.PAGENUM,String.valueOf(pageCount));
		hashMap.put(ParameterName.SIGNATURE, sig);
		Log.e("TAG", "userId:"+userId);
		Log.e("TAG", "schoolCode:"+schoolCode);
		Log.e("TAG", "noticeType:"+noticeType);
		Log.e("TAG", "pageCount:"+pageCount);
		Log.e("TAG", "signature:"+sig);
		
		httpLoad.requestString(hashMap,
				Config.NOTICELIST_CONFIG,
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
						// 请求失败时也交给调用方, 由它提示并结束刷新
						BaseBean errorBean = new BaseBean();
						errorBean.setResultMsg(string);
						callBackMassage.callBackError(errorBean);
					}
				},
				null,
				null);
	}
	
	@SuppressWarnings("rawtypes")
	public interface CallBackMassage {
		void callBackTo(BaseBean result);
		void callBackError(BaseBean result);
	}
}
