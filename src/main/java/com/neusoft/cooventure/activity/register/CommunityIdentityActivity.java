/*
 * Completes registration for a non-student user by collecting a name and a sex. The starting
 * intent must carry the registration ResultBean and key, and onCreate checks the bean. Tapping the
 * sex field opens AlterSexActivity for a result; onActivityResult stores the choice in sexValue
 * and shows it as text. The finish button validates both fields, then register sends them with the
 * user id to RegisterInfoService. On success the reply becomes the logged-in user and the app
 * moves to IndexActivity.
 */
package com.neusoft.cooventure.activity.register;

import android.app.Activity;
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
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.RegisterInfoService;

public class CommunityIdentityActivity extends BaseActivity implements View.OnClickListener
{

	private EditText userName;
	private TextView userSex;
	private Button achieveButon;
	private ResultBean resultBean;
	private String key;
	/**
	 * Fixed school code that register sends for every user of this screen.
	 */
	private String schoolCode = "500000";

	/** --------服务端需要的参数-------- **/

	private String userId;
	private String userNameString;
	private int sexValue;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community);
		initView();

		resultBean = (ResultBean) getIntent().getSerializableExtra(ParameterName._RESULTBEAN);
		key = getIntent().getStringExtra(ParameterName.KEY);
		if (resultBean == null)
		{
			ToastUtils.showToast(getApplicationContext(), "程序出现异常,未获取到userId");
			// Without the bean there is no user id to register, so the toast is followed by ending
			// the process.
			System.exit(0);
		}
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView, TextView title_left1, ImageView title_left, TextView title_right)
	{
		super.setCustomTitle(title_leftView, title_left1, title_left, title_right);
		title_leftView.setOnClickListener(this);
		setTitleText("社会用户");
		setRightTitleText("");
	}

	private void initView()
	{
		userName = (EditText) findViewById(R.id.userName);
		userSex = (TextView) findViewById(R.id.userSex);
		achieveButon = (Button) findViewById(R.id.achieveButon);
		userSex.setOnClickListener(this);
		achieveButon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.title_leftView)
		{
			finish();
		}
		else if (v.getId() == R.id.achieveButon)
		{
			userNameString = userName.getText().toString().trim();

			if (StringUtil.isEmpty(userNameString))
			{
				ToastUtils.showToast(getApplicationContext(), "请输入姓名");
			}
			else if (StringUtil.isEmpty(userSex.getText().toString().trim()))
			{
				// The label is checked rather than sexValue, because sexValue is 0 by default and
				// cannot show whether a choice was made.
				ToastUtils.showToast(getApplicationContext(), "请选择性别");
			}
			else
			{
				register();
			}
		}
		else if (v.getId() == R.id.userSex)
		{
			AlterSexActivity.toAlterSex(getApplicationContext(), this, ParameterName.ALTERSEXCODE);
		}
	}

	private void register()
	{
		userId = resultBean.getId();

		// The bean passed onCreate's check but its id may still be null; in that case nothing is
		// sent.
		if (userId == null)
		{
			ToastUtils.showToast(getApplicationContext(), "程序出现异常,未获取到userId");
		}
		else
		{
			RegisterInfoService registerInfoService = new RegisterInfoService(getApplicationContext());
			registerInfoService.perfectInfo(userId, userNameString, ParameterName.IDENTITYROLEID, sexValue, schoolCode, "", key, new RegisterInfoService.CallBackMassage()
			{

				@Override
				public void callBackTo(BaseBean resultBean)
				{
					ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
					// This resultBean is the callback's BaseBean reply, not the field; it replaces
					// the logged-in user's info before the index screen opens.
					LoginModel.getInstance().setUserInfo(resultBean);
					Intent mIntent = new Intent();
					mIntent.setClass(getApplicationContext(), IndexActivity.class);
					startActivity(mIntent);
					finish();
				}

				@Override
				public void callBackError(BaseBean resultBean)
				{
					ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode)
		{
			case Activity.RESULT_OK:
				// A cancelled picker sets no result, so RESULT_CANCELED skips this and keeps the
				// earlier choice; values other than 0 and 1 are stored in sexValue but leave the
				// label unchanged.
				sexValue = (Integer) data.getExtras().get(ParameterName.ALTERSEX);
				if (sexValue == 0)
				{
					userSex.setText("女");
				}
				else if (sexValue == 1)
				{
					userSex.setText("男");
				}
				break;
			default:
				break;
		}
	}
}
