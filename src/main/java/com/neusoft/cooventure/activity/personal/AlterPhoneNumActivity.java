/*
 * Lets the logged-in user change the account's phone number. Pressing send-code starts a
 * 120-second countdown on a Timer and asks AuthCodeService to text a code to the typed number. The
 * timer thread only posts messages, and the Handler updates the button on the main thread.
 * Pressing save sends the number and code, with the cached userId and key, to
 * ResetPhoneNumService. On success it stores the returned user info and returns the number to the
 * caller, and onDestroy cancels the timer so no tick outlives the screen.
 */
package com.neusoft.cooventure.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.service.AuthCodeService;
import com.neusoft.cooventure.service.ResetPhoneNumService;

import java.util.Timer;
import java.util.TimerTask;

public class AlterPhoneNumActivity extends BaseActivity implements
		View.OnClickListener {

	private static String TAG = AlterPhoneNumActivity.class.getName();

	private EditText alterPhoneNum;
	private EditText alterPhoneNum_authCode;
	private TextView alterPhoneNum_sendAuthCode;
	private String phoneNum;
	private String userId;
	private String key;
	private String authCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alterphone_num);
		initView();
		userId = LoginModel.getInstance().getUserInfo().getUserId();
		key = LoginModel.getInstance().getUserInfo().getKey();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown stops with the screen.
		if (timer != null) {
			timer.cancel();
		}
	}

	private void initView() {
		alterPhoneNum = (EditText) findViewById(R.id.alterPhoneNum);
		alterPhoneNum_authCode = (EditText) findViewById(R.id.alterPhoneNum_authCode);
		alterPhoneNum_sendAuthCode = (TextView) findViewById(R.id.alterPhoneNum_sendAuthCode);

		alterPhoneNum_sendAuthCode.setOnClickListener(this);
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		title_leftView.setOnClickListener(this);
		title_right.setOnClickListener(this);
		setRightTitleText("保存");
		setTitleText("修改手机号");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_leftView) {
			finish();
		} else if (v.getId() == R.id.title_right) {
			// Both values are read and trimmed at click time and kept in fields, since the success
			// callback returns phoneNum. The number is checked before the code, so only one toast
			// shows: an empty number with a filled code still asks for the number.
			phoneNum = alterPhoneNum.getText().toString().trim();
			authCode = alterPhoneNum_authCode.getText().toString().trim();
			if (StringUtil.isEmpty(phoneNum)) {
				ToastUtils
						.showToast(getApplicationContext(), "请输入手机号");
			}else if (StringUtil.isEmpty(authCode)) {
				ToastUtils
				.showToast(getApplicationContext(), "请输入验证码");
			}else{
				resetPhoneNum();
			}
		} else if (v.getId() == R.id.alterPhoneNum_sendAuthCode) {
			phoneNum = alterPhoneNum.getText().toString().trim();
			if (!StringUtil.isEmpty(phoneNum)) {
				// The countdown starts before the request is sent and does not wait for its reply,
				// so the button locks even if sending fails.
				setClock();
				getAuthCode(phoneNum);
			} else {
				ToastUtils
						.showToast(getApplicationContext(), "请输入手机号");
			}
		}
	}

	private TimerTask timerTask;
	private Timer timer;
	private int secondsLeft = 120;
	private Message message;

	private void setClock() {
		// A countdown still running is stopped first, so only one timer counts at a time.
		if (timer != null) {
			timer.cancel();
			secondsLeft = 120;
		}
		// Timer(true) runs on a daemon thread, so it cannot keep the process alive; the first tick
		// fires one second after scheduling and then every second.
		timer = new Timer(true);
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Decremented before the check, so the first message sees 119. When secondsLeft
				// reaches 0 the counter is reset to 120 and the timer stops, ready for the next
				// send.
				secondsLeft--;
				// Example from 120: tick 1 leaves 119, and tick 119 leaves 1 and still sends a
				// message, which the handler turns into the resend label; tick 120 takes the else
				// branch.
				if (secondsLeft > 0) {
					message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} else {
					secondsLeft = 120;
					timer.cancel();
				}
			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Built on the thread that creates the activity, the main thread, because the TimerTask's
	 * thread may not touch views. Message 1 is a countdown tick; message 2 ends the countdown at
	 * once, re-enabling the button and clearing the timer so setClock starts fresh.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// While secondsLeft is above 1 the button shows the seconds left and cannot be
				// clicked. At 1 it is enabled again and offers to resend.
				if (secondsLeft > 1) {
					alterPhoneNum_sendAuthCode.setText("短信获取中(" + secondsLeft + ")");
					alterPhoneNum_sendAuthCode
							.setClickable(false);
				} else {
					alterPhoneNum_sendAuthCode.setClickable(true);
					alterPhoneNum_sendAuthCode.setText("重新发送验证码");
				}
				break;
			case 2:
				alterPhoneNum_sendAuthCode.setText("重新发送验证码");
				alterPhoneNum_sendAuthCode.setClickable(true);
				if (timer != null) {
					timer.cancel();
					timer = null;
					secondsLeft = 120;
				}
				break;
			}
		};
	};

	private void resetPhoneNum() {
		ResetPhoneNumService resetPhoneNumService = new ResetPhoneNumService(
				getApplicationContext());
		// UPDTYPE_ALTER selects the change operation on the shared reset service. On failure only
		// the server message is toasted and the screen stays open for another try.
		resetPhoneNumService.resetPhoneNum(userId, ParameterName.UPDTYPE_ALTER,
				phoneNum, authCode, key,
				new ResetPhoneNumService.CallBackMassage() {

					@Override
					public void callBackTo(ResultBean resultBean) {
						ToastUtils
								.showToast(getApplicationContext(), resultBean.getResultMsg());
						// The returned bean replaces the cached user info. The new number goes
						// back to the caller under ALTERPHONENUM with RESULT_OK.
						LoginModel.getInstance().setUserInfo(resultBean);
						Intent mIntent = new Intent();
						mIntent.putExtra(ParameterName.ALTERPHONENUM, phoneNum);
						setResult(RESULT_OK, mIntent);
						finish();
					}

					@Override
					public void callBackError(ResultBean resultBean) {
						ToastUtils
								.showToast(getApplicationContext(), resultBean.getResultMsg());	
						}
				});
	}

	private void getAuthCode(String phoneNum) {
		AuthCodeService authCodeService = new AuthCodeService(
				getApplicationContext());
		// RESETPHONENUM tells the code service which flow the code is for. Both outcomes only
		// toast the server message; an error does not stop the countdown.
		authCodeService.getAuthCode(ParameterName.RESETPHONENUM, phoneNum,
				new AuthCodeService.CallBackMassage() {
					@Override
					public void callBackTo(ResultBean resultBean) {
						ToastUtils
								.showToast(getApplicationContext(), resultBean.getResultMsg());	
					}

					@Override
					public void callBackError(ResultBean resultBean) {
						ToastUtils
								.showToast(getApplicationContext(), resultBean.getResultMsg());	
					}

				});

	}

}
