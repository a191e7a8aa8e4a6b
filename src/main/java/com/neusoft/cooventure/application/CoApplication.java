/*
 * Sets up process-wide services when the app starts and offers helpers to exit or relaunch it.
 * onCreate configures Umeng analytics, starts JPush and registers a custom notification layout,
 * creates the LoginModel singleton, and finally publishes this instance through a static field.
 * destory clears the login state and then tears down every tracked activity. The loginModel field
 * is separate from the LoginModel singleton and is filled only through setLoginModel.
 */
package com.neusoft.cooventure.application;

import android.app.Notification;
import android.content.Intent;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.base.ActivityStack;
import com.android.base.BaseApplication;
import com.android.util.Log;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.umeng.analytics.MobclickAgent;

public class CoApplication extends BaseApplication {

	private static String TAG = CoApplication.class.getName();

	private static CoApplication coApplication;

	private LoginModel loginModel;

	@Override
	public void onCreate() {
		super.onCreate();
		// 统计放在此处做统一封装统计分析
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		// 极光推送
		JPushInterface.setDebugMode(true);
		// JPush debug mode is switched on before init, so the setting is in effect while init
		// runs.
		JPushInterface.init(this);
		setStyleBasic();
		setStyleCustom();

		// Called only so the singleton exists early; the returned instance is not stored in the
		// loginModel field.
		LoginModel.getInstance();
		// Done last, so getCoApplication returns null to any code that runs before onCreate
		// reaches this point.
		setCoApplication(this);

		Log.e(TAG, "CoApplication初始化完成...");
	}

	private void setStyleBasic() {

	}

	private void setStyleCustom() {
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
				getApplicationContext(), R.layout.customer_notitfication_layout,
				R.id.icon, R.id.title, R.id.text);
		// 指定锁屏和状态栏通知图标
		builder.statusBarDrawable = R.drawable.ic_launcher;
		// FLAG_AUTO_CANCEL removes the notification once the user taps it; DEFAULT_SOUND on the
		// next line turns on only the default sound, with no default vibration or lights.
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = Notification.DEFAULT_SOUND;
		builder.layoutIconDrawable = R.drawable.ic_launcher;
		builder.developerArg0 = "developerArg2";
		// The builder is registered under id 2, so only pushes that ask for builder 2 use this
		// layout.
		JPushInterface.setPushNotificationBuilder(2, builder);
	}

	/**
	 * 退出应用，清理用户信息等
	 */
	public void destory() {
		// The order matters: login data is cleared before the activities are finished and the
		// process is killed.
		LoginModel.getInstance().exit();
		ActivityStack.getInstance().removeAll();
		ActivityStack.getInstance().killApplication();
	}

	public void restartApplication() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		// With CLEAR_TOP, if the launch activity is already in the task, the activities above it
		// are finished instead of a new copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public static CoApplication getCoApplication() {
		return coApplication;
	}

	public static void setCoApplication(CoApplication coApplication) {
		CoApplication.coApplication = coApplication;
	}

	public LoginModel getLoginModel() {
		return loginModel;
	}

	public void setLoginModel(LoginModel loginModel) {
		this.loginModel = loginModel;
	}
}
