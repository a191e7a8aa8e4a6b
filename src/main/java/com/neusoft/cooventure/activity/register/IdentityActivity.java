/*
 * Role choice step of registration, started by toThisActivity with a ResultBean and key. onCreate
 * copies both into one reusable intent. onClick points that intent at StudentIdentityActivity or
 * CommunityIdentityActivity and starts it, so either role screen receives the same bean and key.
 */
package com.neusoft.cooventure.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.Log;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;

public class IdentityActivity extends BaseActivity implements View.OnClickListener
{

	private Button identityStudent;
	private Button identityCommunity;

	private ResultBean resultBean;
	private String key;
	/**
	 * Built once in onCreate; each tap changes only its target class, so the extras stay.
	 */
	private Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity);
		initView();

		resultBean = (ResultBean) getIntent().getSerializableExtra(ParameterName._RESULTBEAN);
		key = getIntent().getStringExtra(ParameterName.KEY);
		mIntent = new Intent();
		Log.e("TAG", "userId:" + (resultBean != null ? resultBean.getId() : null));
		// If either value is missing, the toast is shown but the screen stays open and the intent
		// carries no extras; CommunityIdentityActivity then finds no bean and ends the process.
		if (resultBean == null || key == null)
		{
			ToastUtils.showToast(getApplicationContext(), "程序出现异常,未获取到userId");
		}
		else
		{
			mIntent.putExtra(ParameterName._RESULTBEAN, resultBean);
			mIntent.putExtra(ParameterName.KEY, key);
		}
	}
	
	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right)
	{
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		title_leftView.setOnClickListener(this);
		setTitleText("选择角色");
		setRightTitleText("");
		
	}

	private void initView()
	{
		identityStudent = (Button) findViewById(R.id.identityStudent);
		identityCommunity = (Button) findViewById(R.id.identityCommunity);
		identityStudent.setOnClickListener(this);
		identityCommunity.setOnClickListener(this);

	}

	public static void toThisActivity(Activity ac, ResultBean resultBean, String key)
	{
		Intent mIntent = new Intent();
		mIntent.setClass(ac.getApplicationContext(), IdentityActivity.class);
		mIntent.putExtra(ParameterName._RESULTBEAN, resultBean);
		mIntent.putExtra(ParameterName.KEY, key);
		// Started without a result, so this screen stays on the back stack beneath the role screen
		// it opens.
		ac.startActivity(mIntent);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.title_leftView)
		{
			finish();
		}
		else if (v.getId() == R.id.identityStudent)
		{
			// 学生身份
			mIntent.setClass(getApplicationContext(), StudentIdentityActivity.class);
			// Back from a role screen returns here, where the other role can still be chosen with
			// the same intent.
			startActivity(mIntent);

		}
		else if (v.getId() == R.id.identityCommunity)
		{
			// 社会用户身份
			mIntent.setClass(getApplicationContext(), CommunityIdentityActivity.class);
			startActivity(mIntent);
		}
	}
}
