/*
 * Collects a user name, mobile number, SMS code and password, and submits them through
 * RegisterService. On success it shows the server message and opens IdentityActivity with the
 * first returned bean and the key. Tapping the send-code link first checks the number with
 * StringUtil.isMobileNO, then starts a 120-second countdown and asks AuthCodeService for a
 * registration code. The countdown runs on a Timer thread that decrements secondsLeft and posts
 * what=1 messages to a Handler. The Handler rewrites the link's text and clickability, so
 * secondsLeft is shared between the timer thread and the Handler's thread.
 */
package com.neusoft.cooventure.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.Log;
import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.service.AuthCodeService;
import com.neusoft.cooventure.service.RegisterService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The class's full name, used as the log tag.
	 */
	private static String TAG = RegisterActivity.class.getName();
	/**
	 * 用户名
	 */
	private EditText register_userName;
	/**
	 * 手机号码
	 */
	private EditText register_phoneNum;
	/**
	 * 验证码
	 */
	private EditText register_authCode;
	/**
	 * 密码
	 */
	private EditText register_password;
	/**
	 * 发送验证码
	 */
	private TextView register_sendAuthCode;
	/**
	 * 勾选和服务条款
	 */
	private TextView register_agreeTextView1;
	/**
	 * 注册按钮
	 */
	private Button register_Buton;
	/**
	 * 密码是否可见
	 */
	private CheckBox register_password_checkbox;
	/**
	 * 是否同意服务条款
	 */
	private CheckBox register_checkBox;
	/**
	 * 计时器
	 */
	private Timer timer;
	/**
	 * 计时器任务
	 */
	private TimerTask timerTask;
	/**
	 * 消息对象
	 */
	private Message message;
	/**
	 * 注册服务
	 */
	private RegisterService registerService;
	/**
	 * 倒计时时间
	 */
	private int secondsLeft = 120;
	// 用户数据
	private String userName;
	/**
	 * These hold the trimmed field values read on the last click, and they are overwritten on
	 * every attempt.
	 */
	private String authCode;
	private String passWord;
	private String phoneNum;
	/**
	 * Created once in onCreate and reused each time the terms screen is opened.
	 */
	private Intent mIntent;

	/**
	 * 获取验证码计时器
	 */
	private void setClock() {
		// A countdown still running is stopped first, so only one timer counts at a time.
		if (timer != null) {
			timer.cancel();
			secondsLeft = 120;
		}
		// A daemon timer, so it does not keep the process alive by itself.
		timer = new Timer(true);
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// Runs on the timer thread, so the views are changed through handler and not
				// touched here.
				secondsLeft -= 1;
				// Starting from 120, the first tick gives 119 and the last posted value is 1. At 0
				// nothing is posted, the counter goes back to 120 and the timer cancels itself.
				if (secondsLeft > 0) {
					message = new Message();
					message.what = 1 ;
					handler.sendMessage(message);
				} else {
					secondsLeft = 120;
					timer.cancel();
				}

			}
		};

		// First run after 1000 ms, then every 1000 ms, so a full countdown posts 119 messages over
		// about 119 seconds.
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * 计时器计时后要进行页面刷新
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1 :
				
				// secondsLeft is read when the message is handled, not when it was posted. The first
				// tick shows (119). The last posted value, 1, falls into the else branch, so the
				// link becomes clickable again as the countdown ends.
				if(secondsLeft>1)
				{
					register_sendAuthCode.setText("短信获取中("+secondsLeft+")");
					// The link stays unclickable while counting, which blocks another request
					// until the count reaches 1 or what=2 is handled.
					register_sendAuthCode.setClickable(false);
				}
				else
				{
					register_sendAuthCode.setClickable(true);
					register_sendAuthCode.setText("重新发送验证码");
				}
				break;
			// Ends the countdown early and puts secondsLeft back to 120, so the next setClock starts a
			// full run.
			case 2 :
				register_sendAuthCode.setText("重新发送验证码");
				register_sendAuthCode.setClickable(true);
				if (timer != null) {
					timer.cancel();
					timer = null;
					secondsLeft = 120;
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		// Must be set before any click reaches the terms branch of onClick, which calls setClass
		// on it.
		mIntent = new Intent();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown stops with the screen.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		// The left title area works as a back button and is handled by the first branch of
		// onClick.
		title_leftView.setOnClickListener(this);
		setTitleText("注册");
		setRightTitleText("");
	}

	private void initView() {
		register_userName = (EditText) findViewById(R.id.register_userName);
		register_phoneNum = (EditText) findViewById(R.id.register_phoneNum);
		register_authCode = (EditText) findViewById(R.id.register_authCode);
		register_password = (EditText) findViewById(R.id.register_password);
		register_sendAuthCode = (TextView) findViewById(R.id.register_sendAuthCode);
		register_agreeTextView1 = (TextView) findViewById(R.id.register_agreeTextView1);
		register_Buton = (Button) findViewById(R.id.register_Buton);
		register_password_checkbox = (CheckBox) findViewById(R.id.register_password_checkbox);
		register_checkBox = (CheckBox) findViewById(R.id.register_checkBox);
		register_sendAuthCode.setOnClickListener(this);
		register_agreeTextView1.setOnClickListener(this);
		register_Buton.setOnClickListener(this);
		register_password_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the password as plain text; unchecked masks it again.
						if (isChecked) {
							register_password
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							register_password
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_leftView) {
			RegisterActivity.this.finish();
		} else if (v.getId() == R.id.register_sendAuthCode) {

			phoneNum = register_phoneNum.getText().toString().trim();
			// The countdown starts at once, before the code request returns and whatever its
			// outcome.
			if (StringUtil.isMobileNO(phoneNum)) {
				setClock();
				getAuthCode(phoneNum);
			} else {
				ToastUtils.showToast(this.getApplicationContext(), "请输入正确手机号");
			}

		} else if (v.getId() == R.id.register_agreeTextView1) {
			mIntent.setClass(getApplicationContext(), TeamServiceActivity.class);
			startActivity(mIntent);

		} else if (v.getId() == R.id.register_Buton) {
			// The fields are checked in order: user name, phone format, code, password, then the
			// terms box. The first failure shows a toast and stops, and register runs only when
			// all of them pass.
			userName = register_userName.getText().toString().trim();
			authCode = register_authCode.getText().toString().trim();
			passWord = register_password.getText().toString().trim();
			phoneNum = register_phoneNum.getText().toString().trim();
			Log.e(TAG, phoneNum);
			if (StringUtil.isEmpty(userName)) {
				ToastUtils.showToast(this.getApplicationContext(), "请输入用户名");
			} else if (!StringUtil.isMobileNO(phoneNum)) {

				ToastUtils.showToast(this.getApplicationContext(), "请输入正确手机号");
			} else if (StringUtil.isEmpty(authCode)) {
				ToastUtils.showToast(this.getApplicationContext(), "请输入验证码");
			} else if (StringUtil.isEmpty(passWord)) {
				ToastUtils.showToast(this.getApplicationContext(), "请输入密码");

			} else if (!register_checkBox.isChecked()) {
				ToastUtils.showToast(this.getApplicationContext(), "请同意服务条款");
			} else {
				register(userName, phoneNum, authCode, passWord);
			}
		}

	}

	/**
	 * 注册方法
	 * 
	 * @param userName
	 * @param phoneNum
	 * @param authCode
	 * @param passWord
	 */
	private void register(String userName, String phoneNum, String authCode,
			String passWord) {
		// A new service object is made for each attempt.
		registerService = new RegisterService(this.getApplicationContext());
		registerService.userRegister(userName, phoneNum, authCode, passWord,
				new RegisterService.CallBackMassage() {

					@Override
					public void callBackTo(ResultBean resultBean) {
						// Adding the message to "" turns a null message into the text "null"
						// instead of passing null to the toast.
						ToastUtils.showToast(getApplicationContext(), ""+resultBean.getResultMsg());
						// Needs getResultBeans to hold at least one element, because get(0) throws
						// IndexOutOfBoundsException on an empty list.
						IdentityActivity.toThisActivity(RegisterActivity.this, resultBean.getResultBeans().get(0),resultBean.getKey());
					}

					@Override
					public void callBackError(ResultBean resultBean) {
						ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
					}
				});

	}

	private void getAuthCode(String phoneNum) {
		AuthCodeService authCodeService = new AuthCodeService(
				getApplicationContext());
		// REGISTERCODETYPE asks for a registration code, and both outcomes only show the returned
		// message.
		authCodeService.getAuthCode(ParameterName.REGISTERCODETYPE, phoneNum,
				new AuthCodeService.CallBackMassage() {

					@Override
					public void callBackTo(ResultBean bean) {
						ToastUtils.showToast(getApplicationContext(),
								bean.getResultMsg());

					}

					@Override
					public void callBackError(ResultBean bean) {
						ToastUtils.showToast(getApplicationContext(),
								bean.getResultMsg());

					}
				});
	}
}
