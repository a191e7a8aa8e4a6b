/*
 * Lets a user reset a forgotten password by phone number. Tapping the send label requests an SMS
 * code and starts a 120-second countdown that keeps the label unclickable. Submitting sends the
 * phone number, the code and the new password (typed twice) to ForgetPassWordService. setClock
 * runs a daemon Timer whose task lowers secondsLeft on a background thread and posts what=1
 * messages. The handler reads secondsLeft on the main thread to redraw the label, so secondsLeft,
 * timer and timerTask are shared by setClock, the handler and onDestroy.
 */
package com.neusoft.cooventure.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.ToastUtils;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.service.AuthCodeService;
import com.neusoft.cooventure.service.ForgetPassWordService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码界面
 */
public class ForgetPassActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * These four strings are read again from the edit texts, trimmed, on each relevant click, so
	 * they never hold stale input when used.
	 */
	private String phoneNum;
	private EditText forgetpass_authCode;
	private EditText forgetpass_password;
	private EditText forgetpass_password1;
	private EditText forgetpass_phoneNum;
	private Button register_Buton;
	/**
	 * A TextView used as a button; the handler switches its text and clickable flag while the
	 * countdown runs.
	 */
	private TextView forgetpass_sendAuthCode;
	private String authCode;

	/**
	 * Example: the first tick comes 1 s after scheduling and lowers 120 to 119, so the label shows
	 * 119. The tick that reaches 1 still posts, and the handler re-enables the label. The next
	 * tick reaches 0, resets and cancels.
	 */
	private void setClock() {
		// A countdown still running is stopped first, so only one timer counts at a time.
		if (timer != null) {
			timer.cancel();
			secondsLeft = 120;
		}
		// The true flag makes the timer thread a daemon, so it does not keep the process alive.
		// Its task runs off the main thread, so it touches no views directly.
		timer = new Timer(true);
		timerTask = new TimerTask() {

			@Override
			public void run() {
				secondsLeft--;
				if (secondsLeft > 0) {
					// A new Message is needed per tick because a sent Message cannot be queued
					// again. It carries no count, so the handler reads secondsLeft when it runs.
					message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} else {
					// Resetting before cancel leaves secondsLeft at 120 for the next countdown.
					secondsLeft = 120;
					timer.cancel();

				}
			}
		};
		// First run after a 1000 ms delay, then every 1000 ms.
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Starts at 120 and is reset to 120 wherever a countdown ends, so each new countdown begins
	 * from the full value.
	 */
	private int secondsLeft = 120;
	private Timer timer;
	private TimerTask timerTask;
	private String passWord;
	private String passWord1;
	private Message message;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// While secondsLeft is above 1, the label shows the seconds left and the button stays
				// unclickable. At 1 it is made clickable again.
				if (secondsLeft > 1) {
					forgetpass_sendAuthCode.setText("短信获取中(" + secondsLeft + ")");
					forgetpass_sendAuthCode.setClickable(false);
				} else {
					forgetpass_sendAuthCode.setClickable(true);
					forgetpass_sendAuthCode.setText("重新发送验证码");
				}
				break;
			case 2:
				// Stops the countdown at once, whatever time is left, and nulls timer so setClock
				// creates a fresh one.
				forgetpass_sendAuthCode.setText("重新发送验证码");
				forgetpass_sendAuthCode.setClickable(true);
				// Resetting secondsLeft here, alongside timer = null, keeps the next setClock starting
				// from 120.
				if (timer != null) {
					timer.cancel();

					timer = null;

					secondsLeft = 120;
				}
				break;
			}
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpass);
		initView();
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
		forgetpass_phoneNum = (EditText) findViewById(R.id.forgetpass_phoneNum);
		forgetpass_authCode = (EditText) findViewById(R.id.forgetpass_authCode);
		forgetpass_password = (EditText) findViewById(R.id.forgetpass_password);
		forgetpass_password1 = (EditText) findViewById(R.id.forgetpass_password1);
		forgetpass_sendAuthCode = (TextView) findViewById(R.id.forgetpass_sendAuthCode);
		register_Buton = (Button) findViewById(R.id.register_Buton);
		forgetpass_sendAuthCode.setOnClickListener(this);
		// Both the send label and the submit button are handled by this activity's onClick.
		register_Buton.setOnClickListener(this);
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		// The title's left area closes the screen through onClick.
		title_leftView.setOnClickListener(this);
		setTitleText("忘记密码");
		setRightTitleText("");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_leftView) {
			finish();
		} else if (v.getId() == R.id.register_Buton) {
			phoneNum = forgetpass_phoneNum.getText().toString().trim();
			authCode = forgetpass_authCode.getText().toString().trim();
			passWord = forgetpass_password.getText().toString().trim();
			passWord1 = forgetpass_password1.getText().toString().trim();
			if (phoneNum.isEmpty()) {
				ToastUtils.showToast(getApplicationContext(), "请输入手机号");
			} else if (authCode.isEmpty()) {
				ToastUtils.showToast(getApplicationContext(), "请输入验证码");
			} else {
				if (passWord.isEmpty() || !passWord.equals(passWord1)) {
					ToastUtils.showToast(getApplicationContext(),
							"请输入正确密码");
				} else {
					// passWord1 equals passWord at this point, so either one could be sent.
					complete(phoneNum, authCode, passWord1);
				}

			}
		} else if (v.getId() == R.id.forgetpass_sendAuthCode) {
			phoneNum = forgetpass_phoneNum.getText().toString().trim();
			if (!phoneNum.isEmpty()) {
				// 倒计时等待
				setClock();
				// 重发短信取验证码
				getAuthCode(phoneNum);
			} else {
				ToastUtils.showToast(getApplicationContext(), "请输入手机号");
			}
		}
	}

	/**
	 * 忘记密码 完成
	 */
	private void complete(String phoneNum, String authCode, String passWord) {
		// On success the server message is shown and the screen closes. On error only the message
		// is shown, so the user can correct the input and submit again.
		ForgetPassWordService forgetPassWordService = new ForgetPassWordService(
				getApplicationContext());
		forgetPassWordService.forgetPassWord(phoneNum, authCode, passWord,
				new ForgetPassWordService.CallBackMassage() {

					@Override
					public void callBackTo(ResultBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
						finish();
					}

					@Override
					public void callBackError(ResultBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
					}
				});
	}

	/**
	 * 获取验证码
	 */
	private void getAuthCode(String phoneNum) {
		AuthCodeService authCodeService = new AuthCodeService(
				getApplicationContext());
		// ParameterName.FORGETPASS marks the code request as a password reset. Both outcomes only
		// show the server message and leave the countdown running.
		authCodeService.getAuthCode(ParameterName.FORGETPASS, phoneNum,
				new AuthCodeService.CallBackMassage() {

					@Override
					public void callBackTo(ResultBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
					}

					@Override
					public void callBackError(ResultBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
					}
				});
	}
}
