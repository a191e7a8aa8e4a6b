/*
 * Account menu leading to two screens: the personal info page and the password change page.
 * onClick dispatches by view id, and the title's back area finishes the screen.
 */
package com.neusoft.cooventure.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.fragment.base.BaseActivity;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener
{

	private TextView userInfo_info;
	private TextView userInfo_password;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		initView();
	}

	private void initView()
	{
		// Both entries are plain TextViews, made clickable by registering this activity as their
		// listener.
		userInfo_info = (TextView) findViewById(R.id.userInfo_info);
		userInfo_password = (TextView) findViewById(R.id.userInfo_password);
		userInfo_info.setOnClickListener(this);
		userInfo_password.setOnClickListener(this);
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right)
	{
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("");
		setRightTitleText("");
		title_leftView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Back-area clicks arrive here because setCustomTitle registers this activity as their
		// listener.
		if (v.getId() == R.id.title_leftView)
		{
			finish();
		}
		else if (v.getId() == R.id.userInfo_info)
		{
			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(), PersonalActivity.class);
			startActivity(mIntent);
		}
		else if (v.getId() == R.id.userInfo_password)
		{
			// No extras are passed; ResetPassWordActivity reads the user id and key from
			// LoginModel in its own onCreate.
			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(),
					ResetPassWordActivity.class);
			startActivity(mIntent);
		}
	}
}
