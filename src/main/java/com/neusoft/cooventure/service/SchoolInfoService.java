package com.neusoft.cooventure.service;

import android.content.Context;

import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.neusoft.cooventure.bean.FacultyListBean;
import com.neusoft.cooventure.bean.SchoolListBean;
import com.neusoft.cooventure.config.Config;

/**
 * 学校、学院信息Service (GET)
 * 
 */
public class SchoolInfoService {
	private static String TAG = SchoolInfoService.class.getName();
	private HttpLoad httpLoad;
	private Context context;

	public SchoolInfoService(Context context) {
		this.context = context;
		httpLoad = HttpLoad.getInstanace(context);
	}

	/**
	 * 获取学校列表
	 * 
	 * @param url
	 *            推荐学校或按名称查询学校的地址
	 * @param callBackMassage
	 *            回调
	 */
	public void getSchoolInfo(String url, final SchoolCallBackMassage callBackMassage) {
		httpLoad.requestString(null, url,
				new IntenerBackInterface<SchoolListBean>() {
					@Override
					public void nomalBack(SchoolListBean schoolListBean) {
						if (schoolListBean.getSchool() != null) {
							callBackMassage.callBackTo(schoolListBean);
						} else {
							callBackMassage.callBackError(schoolListBean);
						}
					}

					@Override
					public void errorBack(String error) {
					}
				}, null, null);
	}

	/**
	 * 获取学校的学院列表
	 * 
	 * @param schoolId
	 *            学校ID
	 * @param callBackMassage
	 *            回调
	 */
	public void GetFacultyInfo(int schoolId, final FacultyCallBackMassage callBackMassage) {
		httpLoad.requestString(null, Config.FACULTY_CONFIG + schoolId,
				new IntenerBackInterface<FacultyListBean>() {
					@Override
					public void nomalBack(FacultyListBean facultyListBean) {
						if (facultyListBean.getDepartment() != null) {
							callBackMassage.callBackTo(facultyListBean);
						} else {
							callBackMassage.callBackError(facultyListBean);
						}
					}

					@Override
					public void errorBack(String error) {
					}
				}, null, null);
	}

	/**
	 * 学校列表回调
	 */
	public interface SchoolCallBackMassage {
		void callBackTo(SchoolListBean schoolListBean);
		void callBackError(SchoolListBean schoolListBean);
	}

	/**
	 * 学院列表回调
	 */
	public interface FacultyCallBackMassage {
		void callBackTo(FacultyListBean facultyListBean);
		void callBackError(FacultyListBean facultyListBean);
	}
}
