/*
 * Verifies the user's current phone number with an SMS code before opening the screen for a new
 * number. Tapping the send label starts a countdown and asks AuthCodeService for a code. The right
 * title button submits the entered code through ResetPhoneNumService. A timer thread lowers
 * secondsLeft once a second and posts to a main-thread Handler, which updates the send label. When
 * AlterPhoneNumActivity returns a number, it is passed on to this screen's caller.
 */
package com.neusoft.cooventure.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.Log;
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

public class ReSetPhoneNumActivity extends BaseActivity implements
		View.OnClickListener {

	private static String TAG = ReSetPhoneNumActivity.class.getName();

	private TextView resetPhoneNum, resetPhoneNum_sendAuthCode; // 手机号,发送验证码
	private EditText resetPhoneNum_authCode; // 验证码

	private String phoneNum;
	private String authCode;
	private String key;
	private String userId;

	/**
	 * Written by the timer thread and read by the handler on the main thread.
	 */
	private int secondsLeft = 120; // 验证码返回时间
	private Timer timer; // 计时器
	private TimerTask timerTask; // 计时任务
	/**
	 * A new Message is created on every tick and kept here.
	 */
	private Message message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetphone_num);
		userId = LoginModel.getInstance().getUserInfo().getUserId();
		// The current number is shown and is also what both services receive. The user cannot type
		// it.
		phoneNum = LoginModel.getInstance().getUserInfo().getUserPhoneNumber();
		key = LoginModel.getInstance().getUserInfo().getKey();
		initView();
		Log.e(TAG, "phoneNum:" + phoneNum);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown stops with the screen.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 获取验证码的计时器
	 */
	private void setClock() {
		// A countdown still running is stopped first, so only one timer counts at a time. Like
		// every round after the first, the new one counts from 60.
		if (timer != null) {
			timer.cancel();
			secondsLeft = 60;
		}
		// A daemon timer ticks once per second after a one second delay. Each tick lowers secondsLeft
		// and posts what 1 to the main thread.
		timer = new Timer(true);
		timerTask = new TimerTask() {
			@Override
			public void run() {
				secondsLeft--;
				if (secondsLeft > 0) {
					message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} else {
					// A tick that brings secondsLeft to 0 posts nothing. It sets 60 for the next
					// round and cancels the timer, but the field still points at the cancelled
					// timer.
					secondsLeft = 60;
					timer.cancel();
				}
			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}
	
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// With 120 the first tick shows 119. The button is enabled again on the tick where
				// secondsLeft reaches 1.
				if (secondsLeft > 1) {
					resetPhoneNum_sendAuthCode.setText("短信获取中("+secondsLeft+ ")");
					// While the countdown runs the label cannot be clicked, which blocks repeat
					// code requests.
					resetPhoneNum_sendAuthCode.setClickable(false);
				} else {
					resetPhoneNum_sendAuthCode.setClickable(true);
					resetPhoneNum_sendAuthCode.setText("重新发送验证码");
				}
				break;
			// Clears timer and restores 120, so the next setClock skips its cancel branch and
			// counts from 120 again.
			case 2:
				resetPhoneNum_sendAuthCode.setText("重新发送验证码");
				resetPhoneNum_sendAuthCode.setClickable(true);
				if (timer != null) {
					timer.cancel();
					timer = null;
					secondsLeft = 120;
				}
				break;
			}
		};
	};
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		resetPhoneNum = (TextView) findViewById(R.id.resetPhoneNum);
		resetPhoneNum_authCode = (EditText) findViewById(R.id.resetPhoneNum_authCode);
		resetPhoneNum_sendAuthCode = (TextView) findViewById(R.id.resetPhoneNum_sendAuthCode);
		resetPhoneNum.setText(phoneNum);
		resetPhoneNum_sendAuthCode.setOnClickListener(this);
	}

	/**
	 * 设置标题栏
	 */
	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("验证当前手机号");
		setRightTitleText("提交");
		title_leftView.setOnClickListener(this);
		title_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_leftView){
			finish();
		}else if(v.getId() == R.id.title_right){
			// The code is trimmed, so input made only of spaces counts as empty and is not sent.
			authCode = resetPhoneNum_authCode.getText().toString().trim();
			if(!StringUtil.isEmpty(authCode)){
				resetPhoneNum(phoneNum, authCode, key);
			}else{
				ToastUtils.showToast(getApplicationContext(), "请输入验证码");
			}
		}else if(v.getId() == R.id.resetPhoneNum_sendAuthCode){
			// The countdown starts before the code request and does not depend on whether the
			// request succeeds.
			setClock();
			getAuthCode(phoneNum);
		}
	}
	
	/**
	 * 重置手机号（验证）
	 */
	private void resetPhoneNum(String phoneNum,String authCode,String key){
		ResetPhoneNumService resetPhoneNumService = new ResetPhoneNumService(getApplicationContext());
		// UPDTYPE_CHECK verifies the current number. Only on success does the screen for the new
		// number open, under request code ALTERPHONENUMCODE.
		resetPhoneNumService.resetPhoneNum(userId, ParameterName.UPDTYPE_CHECK, phoneNum, authCode, key, new ResetPhoneNumService.CallBackMassage() {
			
			@Override
			public void callBackTo(ResultBean resultBean) {
				ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
				Intent mIntent = new Intent();
				mIntent.setClass(getApplicationContext(), AlterPhoneNumActivity.class);
				startActivityForResult(mIntent, ParameterName.ALTERPHONENUMCODE);
			}
			
			@Override
			public void callBackError(ResultBean resultBean) {
				ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
			}
		});
	}
	
	/**
	 * 获取验证码
	 */
	private void getAuthCode(String phoneNum){
		AuthCodeService authCodeService = new AuthCodeService(getApplicationContext());
		// Requests a code for the current number with the purpose ParameterName.RESETPHONENUM.
		// Both outcomes only show the server's message.
		authCodeService.getAuthCode(ParameterName.RESETPHONENUM, phoneNum, new AuthCodeService.CallBackMassage() {
			
			@Override
			public void callBackTo(ResultBean resultBean) {
				ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
			}
			
			@Override
			public void callBackError(ResultBean resultBean) {
				ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
			}
		});
	}

	/**
	 * 对于从子窗口返回的控制，在本Activity中设置返回控制
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK: {
			// The new number from AlterPhoneNumActivity is returned to the caller under the same
			// ALTERPHONENUM key, and this screen closes.
			if (requestCode == ParameterName.ALTERPHONENUMCODE) { //重置手机号返回
				// The new number is expected as a String extra under ALTERPHONENUM.
				phoneNum = (String)data.getExtras().get(ParameterName.ALTERPHONENUM);
				Log.e(TAG, "phoneNum:"+phoneNum);
				Intent mIntent = new Intent();
				mIntent.putExtra(ParameterName.ALTERPHONENUM, phoneNum);
				setResult(Activity.RESULT_OK, mIntent);
				finish();
			}
		}
		}
	}

}
