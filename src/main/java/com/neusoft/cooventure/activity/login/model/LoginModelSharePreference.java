/*
 * Keeps login data in one private SharedPreferences file under fixed keys: three boolean flags
 * (logged in, login message, auto-login) and the user info as a Gson JSON string. Each method
 * opens the file fresh, so the static helpers keep no state of their own. Writes use commit, which
 * saves synchronously before returning. Unset flags read as false and unset user info reads as
 * null.
 */
package com.neusoft.cooventure.activity.login.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 保存本地登录信息
 */
public class LoginModelSharePreference {
	/** SharePreferences文件名称 **/
	private final static String FILE_NAME = "login_model";
	/** 记录登陆状态的键 **/
	private final static String hasLogin = "ed";
	/** 登陆后返回的信息**/
	private final static String LOGIN_MESSAGE = "loginMessage";
	/** 是否自动登录 **/
	private final static String AUTO_LOGIN = "autoLogin";
	/** 用户个人信息json串 **/
	private static final String USER_INFO = "userInfo";

	/**
	 * 获取是否已经登录
	 * @param mContext
	 * @return
	 */
	public static boolean isLogin(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// False when the key was never written, so a fresh install counts as logged out.
		return settings.getBoolean(hasLogin, false);
	}
	
	public static void logined(Context mContext){
		changeLogin(mContext,true);
	}
	public static void loginOff(Context mContext){
		changeLogin(mContext,false);
	}
	/**
	 * logined and loginOff both pass through here, so the flag has one writer; commit's boolean
	 * result is not checked.
	 */
	private static void  changeLogin(Context mContext,boolean loggedIn){
		SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(hasLogin, loggedIn);
		editor.commit();
	}
	
	public static boolean getLogMessage(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// Separate from the logged-in flag and false until changeLogMessage stores true.
		return settings.getBoolean(LOGIN_MESSAGE,false);
	}
	public static void  changeLogMessage(Context mContext,boolean logMessage){
		SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(LOGIN_MESSAGE, logMessage);
		editor.commit();
	}
	
	public static boolean getAutoLogin(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return settings.getBoolean(AUTO_LOGIN,false);
	}
	public static void  changeAutoLogin(Context mContext,boolean autoLogin){
		SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(AUTO_LOGIN, autoLogin);
		editor.commit();
	}
	
	/**
	 * 获取本地保存的用户信息
	 * @param mContext
	 * @return 用户信息json串
	 */
	public static String getUserJson(Context mContext){
		SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// LoginModel.getUserInfo treats this null as "nothing saved" and builds an empty bean.
		return settings.getString(USER_INFO, null);
	}
	
	/**
	 * 本地保存用户信息
	 * @param mContext
	 * @param bean 用户实体
	 */
	public static void setUserInfoLocal(Context mContext,LoginUserBean bean){
		SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		Gson gson = new Gson();
		// The whole bean is serialised, and putString replaces any JSON saved before.
		String json = gson.toJson(bean);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_INFO, json);
		editor.commit();
	}
}
