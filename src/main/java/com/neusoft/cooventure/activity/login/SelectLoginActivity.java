/*
 * Entry screen where the user chooses student-number login, phone-number login or registration.
 * Each choice starts its screen and then finishes this one, so back from the chosen screen does
 * not return here. The title's left image simply closes the screen.
 */
package com.neusoft.cooventure.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.register.RegisterActivity;
import com.neusoft.cooventure.fragment.base.BaseActivity;

public class SelectLoginActivity extends BaseActivity implements
		View.OnClickListener {
	private Button studentNumLogin;
	private Button phoneNumLogin;
	private Button newUserRegister;
	/**
	 * One Intent serves every branch; setClass replaces its target before each start.
	 */
	private Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectlogin);
		initView();
		// Built after initView, but clicks only arrive once onCreate has returned, so it is set
		// before onClick uses it.
		mIntent = new Intent();
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("登录");
		// Only the left image is given this listener, which is why onClick matches R.id.title_left
		// rather than the title container.
		title_left.setOnClickListener(this);
		setRightTitleText("");
	}

	/**
	 * 
	 * description:初始化组建
	 */
	private void initView() {
		studentNumLogin = (Button) findViewById(R.id.studentNumLogin);
		phoneNumLogin = (Button) findViewById(R.id.phoneNumLogin);
		newUserRegister = (Button) findViewById(R.id.newUserRegister);
		studentNumLogin.setOnClickListener(this);
		phoneNumLogin.setOnClickListener(this);
		newUserRegister.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.studentNumLogin) {// 学号登录

			mIntent.setClass(getApplicationContext(), StudentNumLogin.class);
			startActivity(mIntent);
			finish();
		} else if (v.getId() == R.id.phoneNumLogin) {// 手机号登录

			mIntent.setClass(getApplicationContext(), PhoneNumLogin.class);
			startActivity(mIntent);
			finish();
		} else if (v.getId() == R.id.newUserRegister) {// 用户注册

			mIntent.setClass(getApplicationContext(), RegisterActivity.class);
			startActivity(mIntent);
			finish();
		} else if (v.getId() == R.id.title_left) {
			finish();
		}

	}

	public static void toThisActivity(Activity activity) {
		// Started with startActivity rather than for a result, and the calling activity is left
		// running.
		Intent mIntent = new Intent();
		mIntent.setClass(activity, SelectLoginActivity.class);
		activity.startActivity(mIntent);
	}

}
