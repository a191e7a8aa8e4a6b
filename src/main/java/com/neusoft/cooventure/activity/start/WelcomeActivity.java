package com.neusoft.cooventure.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.neusoft.cooventure.IndexActivity;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.fragment.base.BaseActivity;

/**
 * 欢迎页：显示片刻后进入首页
 */
public class WelcomeActivity extends BaseActivity {

	private static final int DELAY = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mIntent = new Intent();
				mIntent.setClass(getApplicationContext(), IndexActivity.class);
				startActivity(mIntent);
				finish();
			}
		}, DELAY);
	}
}
