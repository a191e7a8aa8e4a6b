/*
 * Lets the logged-in user change their password. onCreate reads the user id and key from
 * LoginModel, which must already hold user info, and wires the confirm button and the title's back
 * area to onClick. On confirm, onClick trims the three inputs and checks them in order, stopping
 * at the first failure with a toast. Only when all checks pass does resetPassWord send the request
 * through ResetPassWordService, whose two callbacks show the server's message.
 */
package com.neusoft.cooventure.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.service.ResetPassWordService;

/**
 * 修改密码Activity
 * */
public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener
{

	private EditText resetpass_old;// 旧密码
	private EditText resetpass_new;// 新密码
	private EditText resetpass_resetNew;// 重复新密码
	private Button resetpass_confirm;// 确定按钮

	/**
	 * Filled from the inputs on each confirm tap after trimming, so leading and trailing spaces
	 * never reach the server.
	 */
	private String oldPass;
	private String newPass;
	private String resetNew;

	// 服务端需要的参数
	private String userId;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		// Read once at creation and sent with every request made from this screen.
		userId = LoginModel.getInstance().getUserInfo().getUserId();
		key = LoginModel.getInstance().getUserInfo().getKey();
		initView();
	}

	private void initView()
	{
		resetpass_old = (EditText) findViewById(R.id.resetpass_old);
		resetpass_new = (EditText) findViewById(R.id.resetpass_new);
		resetpass_resetNew = (EditText) findViewById(R.id.resetpass_resetNew);
		resetpass_confirm = (Button) findViewById(R.id.resetpass_confirm);
		resetpass_confirm.setOnClickListener(this);
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right)
	{
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("修改密码");
		setRightTitleText("");
		// Routes back-area taps to onClick, where they finish the screen.
		title_leftView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.title_leftView)
		{
			finish();
		}
		else if (v.getId() == R.id.resetpass_confirm)
		{
			oldPass = resetpass_old.getText().toString().trim();
			newPass = resetpass_new.getText().toString().trim();
			resetNew = resetpass_resetNew.getText().toString().trim();

			// Checks run top to bottom and only the first failure is shown; e.g. with both current
			// and new password empty, only the current-password toast appears.
			if (StringUtil.isEmpty(oldPass))
			{
				ToastUtils.showToast(getApplicationContext(), "当前密码不能为空！");
			}
			else if (StringUtil.isEmpty(newPass))
			{
				ToastUtils.showToast(getApplicationContext(), "新密码不能为空！");
			}
			else if (StringUtil.isEmpty(resetNew))
			{
				ToastUtils.showToast(getApplicationContext(), "重复新密码不能为空!");
			}
			else if (!newPass.equals(resetNew))
			{
				// The comparison is made after trimming: new "abc" with repeat "abc " match and go
				// on, while "abc" with "abd" stop here.
				ToastUtils.showToast(getApplicationContext(), "新密码与重复新密码不同！");
			}
			else
			{
				resetPassWord(userId, oldPass, newPass, key);
			}
		}
	}

	private void resetPassWord(String userId, String oldPassWord,
			String newPassWord, String key)
	{
		ResetPassWordService resetPassWordService = new ResetPassWordService(
				getApplicationContext());
		resetPassWordService.resetPassWord(userId, oldPassWord, newPassWord,
				key, new ResetPassWordService.CallBackMassage()
				{

					@Override
					public void callBackTo(ResultBean resultBean)
					{
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
						// The screen closes only on success; on error it stays open with the
						// inputs unchanged, so the user can correct them and retry.
						finish();
					}

					@Override
					public void callBackError(ResultBean resultBean)
					{
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
					}
				});
	}

}
