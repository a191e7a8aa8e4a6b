/*
 * Runs the student-number login screen: the user picks a school, types a student number and
 * password, and taps login. The school is picked in SchoolInfoActivity and comes back through
 * onActivityResult, which sets schoolName, schoolCode and the school label. Login stays blocked by
 * a toast until that school code is set. The login button checks the inputs, then sends them
 * through LoginService. The success callback reads the first result bean's activation flag. It
 * either opens the activation screen or saves the user through LoginModel and opens IndexActivity,
 * and then closes this screen.
 */
package com.neusoft.cooventure.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.IndexActivity;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.register.StudentActivateActivity;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.LoginService;

public class StudentNumLogin extends BaseActivity implements View.OnClickListener {
	private static String TAG = StudentNumLogin.class.getName();
	private Button login_Buton;
	private TextView login_TextView;// 选择学校
	private EditText login_userName;
	private EditText login_password;
	private TextView login_forgetText;// 忘记密码

	private String schoolName;
	/**
	 * Set only in onActivityResult, so it stays null until a school is chosen and the login button
	 * keeps showing the choose-school toast.
	 */
	private String schoolCode;
	private String studentNum;
	private String passWord;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_student_longin);
		 initView();
	}
	/**
	 * 初始化界面布局元素
	 */
	private void initView() {
		
		login_Buton=(Button) findViewById(R.id.login_Buton);
		login_userName=( EditText )findViewById(R.id.login_userName);
		login_password=( EditText )findViewById(R.id.login_password);		
		login_TextView = (TextView)findViewById(R.id.login_TextView);
		login_forgetText = (TextView)findViewById(R.id.login_forgetText);
		
		login_forgetText.setOnClickListener(this);
		login_TextView.setOnClickListener(this);
		login_Buton.setOnClickListener(this);
	}
	
	
	@Override
	protected void setCustomTitle(LinearLayout title_leftView, TextView title_left1, ImageView title_left,
			TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left, title_right);
		this.setTitleText("学号登录");
		this.setRightTitleText("");
		// The back arrow uses this activity as listener, so its click reaches the title_left
		// branch of onClick, which finishes the screen.
		title_left.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_Buton) {
			// Read fresh from the fields on every click and trimmed, so surrounding spaces are
			// never sent to the server.
			passWord = login_password.getText().toString().trim();
			studentNum = login_userName.getText().toString().trim();
			// Checks run in a fixed order (school, number, password) and only the first missing
			// value gets a toast; login is called only when all three are present.
			if(StringUtil.isEmpty(schoolCode)){
				ToastUtils.showToast(getApplicationContext(), "请选择学校");
			}else if(StringUtil.isEmpty(studentNum)){
				ToastUtils.showToast(getApplicationContext(), "请填写学号");
			}else if (StringUtil.isEmpty(passWord)) {
				ToastUtils.showToast(getApplicationContext(), "请填写密码");
			}else{
				login(schoolCode,studentNum,passWord);
			}
		}else if(v.getId()==R.id.login_TextView){
			// The chosen school comes back through onActivityResult, which only reads request code
			// CHOOSE_SCHOOLS.
			SchoolInfoActivity.toThisActivity(this);
		}else if(v.getId()==R.id.login_forgetText){
			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(), ForgetPassActivity.class);
			startActivity(mIntent);
		}else if(v.getId()==R.id.title_left){
			finish();
		}
	}
	
	/**
	 * 登录请求
	 * @param schoolCode
	 * @param studentNum
	 * @param passWord
	 */
	private void login(String schoolCode,String studentNum,String passWord){
		// A new service is built for each request, with the application context rather than the
		// activity.
		LoginService loginService = new LoginService(getApplicationContext());
		loginService.studentNumLogin(ParameterName.STUDENTNUM_LOGIN, schoolCode, studentNum,passWord, new LoginService.CallBackMassage() {
			
			@Override
			public void callBackTo(BaseBean resultBean) {
				ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
				// Every read below uses get(0), so the success response must carry at least one
				// result bean.
				com.android.util.Log.e(TAG, resultBean.getResultBeans().get(0).getId());
				
				// Flag "0" opens activation with the user id, area id and key; "1" saves the user
				// and opens the index screen; any other value opens nothing, but the screen still
				// closes below.
				if(resultBean.getResultBeans().get(0).getActivationFlag().equals("0")){
					StudentActivateActivity.toThisActivity(StudentNumLogin.this, resultBean.getResultBeans().get(0).getId(), resultBean.getResultBeans().get(0).getAreaid(),resultBean.getKey());
				}else if(resultBean.getResultBeans().get(0).getActivationFlag().equals("1")){
					// Copies the response into the shared user bean and saves it before the index
					// screen is started.
					LoginModel.getInstance().setUserInfo(resultBean);
					Intent mIntent = new Intent();
					mIntent.setClass(getApplicationContext(), IndexActivity.class);
					startActivity(mIntent);
				}
				
				// Runs after either branch, so this screen is gone whether the user went to
				// activation or to the index.
				finish();
				com.android.util.Log.e(TAG, "CallBackTo");
			}
			
			@Override
			public void callBackError(BaseBean resultBean) {
				 // On error only the server message is shown and the screen stays open, so the
				 // user can correct the input and retry.
				 ToastUtils.showToast(getApplicationContext(),resultBean.getResultMsg());
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled school picker leaves any earlier selection in
		// place.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == ParameterName.CHOOSE_SCHOOLS) {// 选择学校后回调
				// String.valueOf turns a missing extra into the text "null", which is not an empty
				// string.
				schoolName=String.valueOf(data.getExtras().get(ParameterName.SCHOOLNAME));
				login_TextView.setText(schoolName);
				schoolCode=String.valueOf(data.getExtras().get(ParameterName.SCHOOLCODE));
				
				com.android.util.Log.e("TAG", schoolName+schoolCode);
			}
			break;

		}
	}

}
