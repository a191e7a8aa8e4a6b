/*
 * Displays a share dialog-style screen with two option entries and a cancel entry, all routed
 * through one click handler. initView binds the three text views and registers this activity as
 * their listener. Tapping the cancel entry finishes the screen.
 */
package com.neusoft.cooventure.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.fragment.base.BaseActivity;

public class ShareDialogActivity extends
		BaseActivity implements View.OnClickListener {
	private static String TAG = ShareDialogActivity.class.getName();
	private TextView shareDialogText1;
	private TextView shareDialogText2;
	private TextView shareDialogCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_dialog);

		// Must follow setContentView, since findViewById searches the inflated layout.
		initView();
	}

	/**
	 * 初始化视图并监听事件
	 */
	private void initView() {
		shareDialogText1 = (TextView) findViewById(R.id.shareDialogText1);
		shareDialogText2 = (TextView) findViewById(R.id.shareDialogText2);
		shareDialogCancel = (TextView) findViewById(R.id.shareDialogCancel);

		shareDialogText1.setOnClickListener(this);
		shareDialogText2.setOnClickListener(this);
		shareDialogCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Branches compare view ids, so each listener target must keep its layout id.
		if (v.getId() == R.id.shareDialogText1) {

		} else if (v.getId() == R.id.shareDialogText2) {

		} else if (v.getId() == R.id.shareDialogCancel) {
			finish();
		}
	}
}
