/*
 * Holds a single LoginModel instance and a static LoginUserBean, and sends login state, auto-login
 * and user info to LoginModelSharePreference. setUserInfo copies a login response into the static
 * bean, stores it as JSON and marks the user logged in. getUserInfo reads that stored JSON back
 * into a new bean, separate from the static one. getLoginUserBean returns null until getInstance
 * has run once, because the bean is created together with the instance. Every preference access
 * goes through getContext, which picks the top activity's application context or falls back to the
 * application's own.
 */
package com.neusoft.cooventure.activity.login.model;

import android.content.Context;

import com.android.base.ActivityStack;
import com.android.util.Log;
import com.google.gson.Gson;
import com.neusoft.cooventure.application.CoApplication;
import com.neusoft.cooventure.fragment.base.BaseBean;

public class LoginModel {
	private static String TAG = LoginModel.class.getName();
	private static LoginModel loginModel = null;
	
	
	/**
	 * Static and shared by all callers; setUserInfo writes into it and then saves it.
	 */
	private static LoginUserBean loginUserBean;

	public static LoginModel getInstance() {
		if(loginModel == null){
			loginModel = new LoginModel();
			// Created only alongside the first instance, so later getInstance calls keep the same
			// bean.
			loginUserBean = new LoginUserBean();
		}
		return loginModel;
	}
	
	public boolean isLogin(){
		return LoginModelSharePreference.isLogin(getContext());
	}
	public void setLogOff(){
		LoginModelSharePreference.loginOff(getContext());
	}
	/**
	 * Sets the logged-in flag only; saved user info is left untouched.
	 */
	public void loged(){
		LoginModelSharePreference.logined(getContext());
	}
	
	public boolean isAutoLogin(){
		return LoginModelSharePreference.getAutoLogin(getContext());
	}
	public void setAutoLogin(boolean autoLogin){
		LoginModelSharePreference.changeAutoLogin(getContext(), autoLogin);
	}
	
	/**
	 * 保存登陆成功后的用户信息
	 * @param loginUserBean
	 */
	public void loginScuessSave(LoginUserBean loginUserBean) {
		LoginModelSharePreference.setUserInfoLocal(getContext(), loginUserBean);
		LoginModelSharePreference.logined(getContext());
    }
	
	/**
	 * 获取用户信息
	 * @return
	 */
	public LoginUserBean getUserInfo() {
		// Null means nothing was ever saved, so an empty bean is returned; otherwise each call
		// parses a new bean from the stored JSON.
		String json = LoginModelSharePreference.getUserJson(getContext());
		LoginUserBean bean = null;
		if (json == null) {
			bean = new LoginUserBean();
		} else {
			Gson gson = new Gson();
			bean = gson.fromJson(json, LoginUserBean.class);
		}
		return bean;
	}
	
	private Context getContext(){
		// Both branches give an application context, so the same preference file is reached
		// whether or not an activity is on the stack.
		return ActivityStack.getInstance().theLastActivity() != null ? ActivityStack.getInstance().theLastActivity().getApplicationContext() : CoApplication.getBaseApplication().getApplicationContext();
	}
	
	/**
	 * 退出登录
	 */
	public void exit() {
		// Clears only the logged-in flag; the saved user JSON and the auto-login setting remain.
		LoginModelSharePreference.loginOff(getContext());
	}

	/**
	 * 注销登录
	 */
	public void logOff() {
		// 关闭自动登录
		this.setAutoLogin(false);
		// Auto-login is switched off first, then the logged-in flag is cleared.
		exit();
	}
	
	public void setUserInfo(BaseBean resultBean) {
		// Only non-null fields are copied, so values from an earlier login stay until logout empties
		// the bean. Faculty name and code are always overwritten, even with null. Expects at least
		// one result bean.
		if(resultBean.getKey()!=null){
			getLoginUserBean().setKey(resultBean.getKey());
		}
		if(resultBean.getResultBeans().get(0).getId()!=null){
			getLoginUserBean().setUserId(resultBean.getResultBeans().get(0).getId());
		}
		if(resultBean.getResultBeans().get(0).getUserName()!=null){
			getLoginUserBean().setUserName(resultBean.getResultBeans().get(0).getUserName());
		}
		if(resultBean.getResultBeans().get(0).getUserRealName()!=null){
			getLoginUserBean().setUserRealName(resultBean.getResultBeans().get(0).getUserRealName());
		}
		if(resultBean.getResultBeans().get(0).getHerderImageUrl()!=null){
			getLoginUserBean().setHerderImageUrl(resultBean.getResultBeans().get(0).getHerderImageUrl());
		}
		if(resultBean.getResultBeans().get(0).getGender()!=null){
			getLoginUserBean().setSexValue(resultBean.getResultBeans().get(0).getGender());
		}
		if(resultBean.getResultBeans().get(0).getPhoneNumber()!=null){
			getLoginUserBean().setUserPhoneNumber(resultBean.getResultBeans().get(0).getPhoneNumber());
		}
		if(resultBean.getResultBeans().get(0).getStudentno()!=null){
			getLoginUserBean().setUserSId(resultBean.getResultBeans().get(0).getStudentno());
		}
		if(resultBean.getResultBeans().get(0).getAreaName()!=null){
			getLoginUserBean().setSchoolName(resultBean.getResultBeans().get(0).getAreaName());
		}
		getLoginUserBean().setFacultyName(resultBean.getResultBeans().get(0).getDepartmentName());
		if(resultBean.getResultBeans().get(0).getAreaid()!=null){
			getLoginUserBean().setSchoolCode(resultBean.getResultBeans().get(0).getAreaid());
		}
		getLoginUserBean().setFacultyCode(resultBean.getResultBeans().get(0).getDepartmentid());
		
		if(resultBean.getResultBeans().get(0).getRoleid()!=null){
			getLoginUserBean().setRoleid(resultBean.getResultBeans().get(0).getRoleid());
		}
		Log.e(TAG, "UserId:"+getLoginUserBean().getUserId());
		Log.e(TAG, "UserName"+getLoginUserBean().getUserName());
		Log.e(TAG, "UserRealName"+getLoginUserBean().getUserRealName());
		Log.e(TAG, "HerderImageUrl"+getLoginUserBean().getHerderImageUrl());
		Log.e(TAG, "SexValue"+getLoginUserBean().getSexValue());
		Log.e(TAG, "UserSId"+getLoginUserBean().getUserSId());
		Log.e(TAG, "SchoolName"+getLoginUserBean().getSchoolName());
		Log.e(TAG, "SchoolCode"+getLoginUserBean().getSchoolCode());
		Log.e(TAG, "FacultyName"+getLoginUserBean().getFacultyName());
		Log.e(TAG, "FacultyCode"+getLoginUserBean().getFacultyCode());
		// Saving writes the whole bean as JSON and sets the logged-in flag in one call.
		this.loginScuessSave(loginUserBean);
	}

	public static LoginUserBean getLoginUserBean() {
		return loginUserBean;
	}

	/**
	 * Replacing the bean changes the object that later setUserInfo calls fill and save.
	 */
	public static void setLoginUserBean(LoginUserBean loginUserBean) {
		LoginModel.loginUserBean = loginUserBean;
	}
}
