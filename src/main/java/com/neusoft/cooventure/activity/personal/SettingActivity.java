/*
 * Settings screen with two entries: checking for an app update and opening the about page. The
 * title's back area closes the screen. All three clicks go to the one onClick, which tells them
 * apart by view id.
 */
package com.neusoft.cooventure.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.Log;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.updata.UpDataModel;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{

	private static String TAG = SettingActivity.class.getName();

	private TextView setting_checkUpData;
	private TextView setting_about;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView()
	{
		setting_checkUpData = (TextView) findViewById(R.id.setting_checkUpData);
		setting_about = (TextView) findViewById(R.id.setting_about);

		setting_checkUpData.setOnClickListener(this);
		setting_about.setOnClickListener(this);
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right)
	{
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setRightTitleText("");
		setTitleText("设置");
		// Needed so back-area taps reach onClick and finish the screen.
		title_leftView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.title_leftView)
		{
			finish();
		}
		else if (v.getId() == R.id.setting_checkUpData)
		{
			Log.e(TAG, "检查更新");
			// Hands the check to UpDataModel with the application context and the flag 1; the
			// returned value is not kept here.
			UpDataModel.getInstanace(getApplicationContext(), 1);
		}
		else if (v.getId() == R.id.setting_about)
		{
			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(), AboutActivity.class);
			// Started from this activity, so the about page goes on this task's back stack and
			// back returns here.
			startActivity(mIntent);
		}
	}
}
