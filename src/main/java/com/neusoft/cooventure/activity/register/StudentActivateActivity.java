/*
 * Activates a student account. toThisActivity opens it with a user id, school code and key as
 * extras. The user enters a phone number and SMS code, and the id, school code, phone, code and
 * key go to ActivateService. On success the returned bean is stored in LoginModel, IndexActivity
 * opens and this screen finishes; on failure only the message is shown. The send-code link
 * requests a PHONENUMACTIVATE code and runs a 120-second countdown in which a Timer thread and a
 * Handler share secondsLeft.
 */
package com.neusoft.cooventure.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.Log;
import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.IndexActivity;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.ActivateService;
import com.neusoft.cooventure.service.AuthCodeService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 学生账号激活界面
 * 
 */
public class StudentActivateActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The class's full name, used as the log tag.
	 */
	private static String TAG = StudentActivateActivity.class.getName();
	/**
	 * 手机号码
	 */
	private EditText activate_phoneNum;
	/**
	 * 验证码
	 */
	private EditText activate_authCode;
	/**
	 * 发送验证码
	 */
	private TextView activate_sendAuthCode;
	/**
	 * 激活按钮
	 */
	private Button activate_Buton;
	/**
	 * 计时器
	 */
	private Timer timer;
	/**
	 * 计时器任务
	 */
	private TimerTask timerTask;
	/**
	 * 倒计时时间
	 */
	private int secondsLeft = 120;

	// 用户数据
	private String phoneNum;
	/**
	 * Filled by the last click on the activate button.
	 */
	private String authCode;
	/**
	 * Read from the launching intent in onCreate, and null if the caller left the extra out.
	 */
	private String userId;
	/**
	 * Also read from the intent. activate reads this field directly instead of taking it as a
	 * parameter.
	 */
	private String schoolCode;
	/**
	 * The key from the launching intent, passed through unchanged to the activation request.
	 */
	private String key;
	/**
	 * message
	 */
	private Message message;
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
				// Runs on the timer thread. Counting from 120, the posted values go 119 down to 1;
				// at 0 the counter is reset and the timer cancels itself.
				secondsLeft -= 1;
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

		// First tick after 1000 ms, then one every 1000 ms.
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
			case 1:

				// secondsLeft is read when the message is handled. The final value, 1, takes the else
				// branch and makes the link clickable again.
				if (secondsLeft > 1) {
					activate_sendAuthCode.setText("短信获取中(" + secondsLeft + ")");
					// The link stays unclickable while counting, so a second request cannot start
					// until the count runs out.
					activate_sendAuthCode.setClickable(false);
				} else {
					activate_sendAuthCode.setClickable(true);
					activate_sendAuthCode.setText("重新发送验证码");
				}
				break;
			// Ends the countdown early and resets secondsLeft to 120 for the next run.
			case 2:
				activate_sendAuthCode.setText("重新发送验证码");
				activate_sendAuthCode.setClickable(true);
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
		setContentView(R.layout.activity_studentactivate);
		// The extras are read before initView, and they stay fixed for the life of the screen.
		userId = this.getIntent().getStringExtra(ParameterName.USERID);
		Log.e(TAG, "userId"+userId);
		schoolCode = this.getIntent().getStringExtra(ParameterName.SCHOOLCODE);
		key = this.getIntent().getStringExtra(ParameterName.KEY);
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
		activate_phoneNum = (EditText) findViewById(R.id.activate_phoneNum);
		activate_authCode = (EditText) findViewById(R.id.activate_authCode);
		activate_sendAuthCode = (TextView) findViewById(R.id.activate_sendAuthCode);
		activate_Buton = (Button) findViewById(R.id.activate_Buton);
		activate_sendAuthCode.setOnClickListener(this);
		activate_Buton.setOnClickListener(this);
	}

	/**
	 * 功能:
	 *
	 * @param mActivity	当前Activity
	 * @param userId	用户id
	 * @param schoolCode	学校代码
	 * @param key		唯一关键字
	 * void
	 */
	public static void toThisActivity(Activity mActivity, String userId,
			String schoolCode, String key) {
		Intent mIntent = new Intent();
		// The target is set with the application context, but the launch goes through the calling
		// activity.
		mIntent.setClass(mActivity.getApplicationContext(),
				StudentActivateActivity.class);
		mIntent.putExtra(ParameterName.USERID, userId);
		mIntent.putExtra(ParameterName.SCHOOLCODE, schoolCode);
		mIntent.putExtra(ParameterName.KEY, key);
		mActivity.startActivity(mIntent);

	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("激活账号");
		setRightTitleText("");
		// The left title area acts as a back button, which onClick handles by finishing.
		title_leftView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_leftView) {
			this.finish();

		} else if (v.getId() == R.id.activate_sendAuthCode) {
			phoneNum = activate_phoneNum.getText().toString().trim();
			// Only emptiness is checked here; there is no mobile-format check as on the
			// registration screen.
			if (StringUtil.isEmpty(phoneNum)) {
				ToastUtils.showToast(this.getApplicationContext(), "请输入手机号");
			} else {
				setClock();
				getAuthCode(phoneNum);
			}

		} else if (v.getId() == R.id.activate_Buton) {
			phoneNum = activate_phoneNum.getText().toString().trim();
			authCode = activate_authCode.getText().toString().trim();
			// The phone is checked before the code, and activation runs only when both are
			// non-empty.
			if (StringUtil.isEmpty(phoneNum)) {
				ToastUtils.showToast(this.getApplicationContext(), "手机号不能为空");
			} else if (StringUtil.isEmpty(authCode)) {
				ToastUtils.showToast(this.getApplicationContext(), "验证码不能为空");
			} else {
				activate(userId,phoneNum,authCode,key);
			}
		}

	}

	/**
	 * 功能:
	 * 激活
	 * @param userId	用户id
	 * @param phoneNum	手机号
	 * @param authCode	验证码
	 * @param key		唯一关键字
	 * void
	 */
	private void activate(String userId, String phoneNum, String authCode,
			String key) {
		ActivateService activateService = new ActivateService(this.getApplicationContext());
		// schoolCode comes from the field set in onCreate, not from the method's parameters.
		activateService.studentActicate(userId, schoolCode, phoneNum, authCode,
				key, new ActivateService.CallBackMassage() {

					@Override
					public void callBackTo(BaseBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
						// The user info is stored before IndexActivity starts, so it is already
						// set when that screen opens.
						LoginModel.getInstance().setUserInfo(resultBean);
						Intent mIntent = new Intent();
						mIntent.setClass(getApplicationContext(),IndexActivity.class);
						startActivity(mIntent);
						// Finishing removes this screen, so going back from IndexActivity does not
						// return here.
						finish();

					}

					@Override
					public void callBackError(BaseBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());

					}

				});
	}

	/**
	 * 功能:
	 * 获取激活验证码
	 * @param phoneNum	手机号
	 */
	
	private void getAuthCode(String phoneNum) {
		AuthCodeService authCodeService = new AuthCodeService(
				this.getApplicationContext());
		// PHONENUMACTIVATE asks for an activation code, and both outcomes only show the returned
		// message.
		authCodeService.getAuthCode(ParameterName.PHONENUMACTIVATE, phoneNum,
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
