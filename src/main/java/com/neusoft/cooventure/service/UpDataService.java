/*
 * Fetches the app's start-up configuration with a GET to Config.UPDATA_CONFIG and hands the parsed
 * BaseBean to a CallBackMassage. Whether it goes to callBackTo or to callBackError depends only on
 * whether the bean carries a version number.
 */
package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.fragment.base.BaseBean;

/**
 * 启动配置(版本更新)Service (GET)
 * 
 */
public class UpDataService {
	private static String TAG = UpDataService.class.getName();
	private HttpLoad httpLoad;
	private Context context;

	public UpDataService(Context context) {
		this.context = context;
		// Each call below goes through the HttpLoad instance for this context, taken once at
		// construction.
		httpLoad = HttpLoad.getInstanace(context);
	}

	/**
	 * 获取更新信息
	 * 
	 * @param callBackMassage
	 *            回调
	 */
	public void getUpData(final CallBackMassage callBackMassage) {
		// A null map makes requestString send a GET, as HttpLoadTest shows. The trailing nulls
		// pass no cancel tag and no error toaster.
		httpLoad.requestString(null, Config.UPDATA_CONFIG,
				new IntenerBackInterface<BaseBean>() {
					@Override
					public void nomalBack(BaseBean resultBean) {
						// The config carries no resultCode: it came when it names a version.
						if (resultBean.getVersion_num() != null) {
							callBackMassage.callBackTo(resultBean);
						} else {
							callBackMassage.callBackError(resultBean);
						}
					}

					@Override
					public void errorBack(String error) {
					}
				}, null, null);
	}

	/**
	 * 更新Service回调
	 */
	public interface CallBackMassage {
		void callBackTo(BaseBean resultBean);
		void callBackError(BaseBean resultBean);
	}
}
