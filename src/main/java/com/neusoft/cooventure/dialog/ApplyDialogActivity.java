/*
 * Shows the outcome of an activity sign-up as a dialog-style screen. toThisActivity packs a
 * BaseBean into the intent under _RESULTBEAN; onCreate reads it back, binds the views, then fills
 * them from the bean. A result code equal to "1" shows the success text and image. Any other code
 * shows the failure text and image plus the server message. The close icon finishes the screen.
 */
package com.neusoft.cooventure.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;

/**
 * 报名结果Dialog
 */
public class ApplyDialogActivity extends BaseActivity implements
		View.OnClickListener {
	private static String TAG = ApplyDialogActivity.class.getName();

	private ImageView applyDialogClose;
	private Button applyDialogCheck;
	private TextView applyDialogText;
	private ImageView applyDialogImage;
	private TextView applyDialogMessage;

	private BaseBean baseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_dialog);

		// getExtras() returns null when the intent carries no extras, so this screen must be
		// opened with the bean attached, as toThisActivity does; otherwise this line throws.
		baseBean = (BaseBean) getIntent().getExtras().get(
				ParameterName._RESULTBEAN);

		// Must run before setData, which writes to the views this assigns.
		initView();

		setData(baseBean);
	}

	/**
	 * 初始化视图并监听事件
	 */
	private void initView() {
		applyDialogClose = (ImageView) findViewById(R.id.applyDialogClose);
		applyDialogCheck = (Button) findViewById(R.id.applyDialogCheck);
		applyDialogText = (TextView) findViewById(R.id.applyDialogText);
		applyDialogImage = (ImageView) findViewById(R.id.applyDialogImage);
		applyDialogMessage = (TextView) findViewById(R.id.applyDialogMessage);

		applyDialogClose.setOnClickListener(this);
		applyDialogCheck.setOnClickListener(this);
	}

	private void setData(BaseBean baseBean) {
		// equals is called on the bean's code, so a null result code throws here; an empty or any
		// other code falls to the failure branch.
		if (baseBean.getResultCode().equals(ParameterName._RESULTCODE)) {
			applyDialogText.setText("报名成功");
			applyDialogImage.setImageDrawable(getResources().getDrawable(
					R.drawable.apply_succeed));
			applyDialogCheck.setVisibility(View.GONE);
			applyDialogMessage.setVisibility(View.GONE);
		} else {
			applyDialogText.setText("报名失败");
			applyDialogImage.setImageDrawable(getResources().getDrawable(
					R.drawable.apply_error));
			applyDialogCheck.setVisibility(View.GONE);
			// Only the failure branch shows the message view, filled with the server's result
			// message; success hides it.
			applyDialogMessage.setVisibility(View.VISIBLE);
			applyDialogMessage.setText(baseBean.getResultMsg());
		}
	}

	public static void toThisActivity(Activity ac, BaseBean resultBean) {
		Intent mIntent = new Intent();
		mIntent.setClass(ac.getApplicationContext(),
				ApplyDialogActivity.class);
		mIntent.putExtra(ParameterName._RESULTBEAN, resultBean);
		ac.startActivity(mIntent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.applyDialogClose) {
			finish();
		} else if (v.getId() == R.id.applyDialogCheck) {

		}
	}
}
