/*
 * Lets the logged-in user change their real name. Save trims the input and, if it is not empty,
 * sends it through UserResetInfoService with the cached user id and key. On success the returned
 * bean replaces the cached user info, and the trimmed name goes back to the caller under
 * RENAMEVALUE with RESULT_OK. Back closes the screen without a result.
 */
package com.neusoft.cooventure.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.ToastUtils;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.login.model.LoginUserBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.UserResetInfoService;

public class AlterUserActivity extends BaseActivity implements
		View.OnClickListener {

	private static String TAG = AlterUserActivity.class.getName();

	private EditText alterUser;
	private String userRealName;
	/**
	 * Snapshot of the cached login taken in onCreate; save reads its id and key.
	 */
	private LoginUserBean loginUserBean;
	private String userValues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alteruser);
		loginUserBean = LoginModel.getInstance().getUserInfo();
		initView();
	}

	private void initView() {
		alterUser = (EditText) findViewById(R.id.alterUser);
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("修改姓名");
		title_leftView.setOnClickListener(this);
		setRightTitleText("保存");
		title_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_right) {
			userRealName = alterUser.getText().toString().trim();
			// Trimming first means a name of only spaces counts as empty and is refused.
			if (!userRealName.isEmpty()) {
				save();
			} else {
				ToastUtils
						.showToast(getApplicationContext(), "请填写姓名");
			}
		} else if (v.getId() == R.id.title_leftView) {
			finish();
		}
	}

	private void save() {
		// With no user id there is nothing to update, so the screen closes without setting a
		// result and the caller sees RESULT_CANCELED.
		if (loginUserBean.getUserId() == null) {
			finish();
		} else {

			UserResetInfoService userResetInfoService = new UserResetInfoService(
					getApplicationContext());
			// Only the third slot carries the new name; the other fields go as empty strings, and
			// the key goes with the request. On error the message is toasted and the screen stays
			// open.
			userResetInfoService.userInfoReset(
					loginUserBean.getUserId(), "", userRealName, "",
					"", "", "", loginUserBean.getKey(),
					new UserResetInfoService.CallBackMassage() {
						@Override
						public void callBackTo(BaseBean resultBean) {
							LoginModel.getInstance().setUserInfo(resultBean);
							ToastUtils.showToast(getApplicationContext(), 
									resultBean.getResultMsg());
							Intent intent = new Intent();
							intent.putExtra(ParameterName.RENAMEVALUE, alterUser.getText().toString().trim());
							setResult(RESULT_OK,intent);
							finish();
						}

						@Override
						public void callBackError(BaseBean resultBean) {
							ToastUtils
									.showToast(getApplicationContext(), resultBean.getResultMsg());	
						}
					});
		}
	}
}
