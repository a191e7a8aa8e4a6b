/*
 * Phone-number login screen. It checks that both fields are filled and calls
 * LoginService.userPhoneLogin. On success it routes by the first returned record: if the area id
 * is empty, the user goes to IdentityActivity to complete the profile. Otherwise LoginModel stores
 * the user info and IndexActivity opens. Either way this screen finishes, so back does not return
 * to it. A link opens ForgetPassActivity without finishing.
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
import com.neusoft.cooventure.activity.register.IdentityActivity;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.LoginService;

/**
 * 手机登陆
 */
public class PhoneNumLogin extends BaseActivity implements View.OnClickListener {

	private EditText login_editText1;
	private EditText login_editText2;
	private TextView login_forgetText;
	private Button login_loginButon;
	/**
	 * Created in onCreate and reused only for the IndexActivity jump. The forget-password branch
	 * builds its own local Intent.
	 */
	private Intent mIntent;
	private static String TAG = PhoneNumLogin.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_login);
		mIntent = new Intent();
		initView();
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		// The title's left area is routed to onClick, which finishes the screen.
		title_leftView.setOnClickListener(this);
		setTitleText("登录");
		setRightTitleText("");
	}

	/**
	 * description:初始化界面组建
	 */
	private void initView() {
		login_editText1 = (EditText) findViewById(R.id.login_editText1);
		login_editText2 = (EditText) findViewById(R.id.login_editText2);
		login_forgetText = (TextView) findViewById(R.id.login_forgetText);
		login_loginButon = (Button) findViewById(R.id.login_loginButon);
		login_forgetText.setOnClickListener(this);
		login_loginButon.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_leftView) {// 左侧返回
			this.finish();
		} else if (v.getId() == R.id.login_forgetText) {// 忘记密码

			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(), ForgetPassActivity.class);
			// This screen is not finished, so back from the reset screen returns here.
			startActivity(mIntent);

		} else if (v.getId() == R.id.login_loginButon) {// 登录
			String phoneNumber = login_editText1.getText().toString().trim();
			String passWord = login_editText2.getText().toString().trim();
			// Login is attempted only with both fields filled; otherwise the first empty one is
			// named.
			if (!StringUtil.isEmpty(phoneNumber) && !StringUtil.isEmpty(passWord)) {
				login(phoneNumber, passWord);
			} else {
				if (StringUtil.isEmpty(phoneNumber)) {
					ToastUtils.showToast(getApplicationContext(), "用户名不能为空！");
				} else if (StringUtil.isEmpty(passWord)) {
					ToastUtils.showToast(getApplicationContext(), "请填写密码");
				}

			}

		}

	}

	/**
	 * 登陆
	 * 
	 * @param phoneNumber
	 * @param passWord
	 */
	private void login(String phoneNumber, String passWord) {
		// Both callbacks show the server message first. Only the success path navigates; the error
		// path leaves the typed input in place.
		LoginService loginService = new LoginService(getApplicationContext());
		loginService.userPhoneLogin(ParameterName.PHONENUM_LOGIN, phoneNumber,
				passWord, new LoginService.CallBackMassage() {

					@Override
					public void callBackTo(BaseBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
						// The first entry of getResultBeans is treated as the logged-in user's
						// record.
						ResultBean userBean = resultBean.getResultBeans().get(0);

						// An empty area id marks an incomplete profile. IdentityActivity gets this
						// record and the response key, and LoginModel is not updated on this path.
						if (StringUtil.isEmpty(userBean.getAreaid())) {
							ToastUtils.showToast(getApplicationContext(),
									"请完善资料");
							IdentityActivity.toThisActivity(PhoneNumLogin.this,
									resultBean.getResultBeans().get(0),
									resultBean.getKey());
							finish();
						} else {
							// 登陆校验完成后：保存用户数据
							LoginModel.getInstance().setUserInfo(resultBean);

							mIntent.setClass(getApplicationContext(),
									IndexActivity.class);
							startActivity(mIntent);
							finish();
						}
					}

					@Override
					public void callBackError(BaseBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
					}
				});
	}

}
