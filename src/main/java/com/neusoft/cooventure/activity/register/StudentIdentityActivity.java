/*
 * Collects a student's name, sex, school and optional faculty after sign-up and submits them to
 * complete the account. The caller passes a serialized ResultBean carrying the user id and a key
 * string as intent extras. The sex, school and faculty pickers are separate activities whose
 * results come back through onActivityResult, which fills the text views and the matching fields.
 * The submit button validates the fields and calls register(), which posts the data through
 * RegisterInfoService. On success it stores the returned user info in LoginModel and opens
 * IndexActivity.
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

import com.android.util.Log;
import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.IndexActivity;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.SchoolInfoActivity;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.RegisterInfoService;

public class StudentIdentityActivity extends BaseActivity implements
	View.OnClickListener {

    private static String TAG = StudentIdentityActivity.class.getName();
    private EditText userName;
    private TextView userSex, userSchool, userFaculty;
    private Button achieveButon;
    private ResultBean resultBean;
    /**
     * Numeric sex sent to the server; it stays 0 until the sex picker returns with RESULT_OK.
     */
    private int sexValue;
    /**
     * userSchoolCode and userFacultyCode are filled only from picker results, and key only from
     * the launching intent.
     */
    private String userNameString, userSchoolCode, userFacultyCode, key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_student);
	// Both extras are read before initView, so register() can rely on resultBean being non-null
	// once the screen is shown.
	this.resultBean = (ResultBean) getIntent().getSerializableExtra(
		ParameterName._RESULTBEAN);
	this.key = getIntent().getStringExtra(ParameterName.KEY);
	// Without the bean there is no user id to submit, so the whole process is stopped rather than
	// only this screen.
	if (this.resultBean == null) {
	    ToastUtils.showToast(this.getApplicationContext(), "程序出现异常,未获取到userId");
	    System.exit(0);
	}
	Log.e(TAG, "Key:" + key);
	initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
	userName = (EditText) findViewById(R.id.userName);
	userSchool = (TextView) findViewById(R.id.userSchool);
	userFaculty = (TextView) findViewById(R.id.userFaculty);
	userSex = (TextView) findViewById(R.id.userSex);
	achieveButon = (Button) findViewById(R.id.achieveButon);
	// All four controls share this activity's onClick, which dispatches on the view id.
	userSchool.setOnClickListener(this);
	userFaculty.setOnClickListener(this);
	userSex.setOnClickListener(this);
	achieveButon.setOnClickListener(this);

    }

    @Override
    protected void setCustomTitle(LinearLayout title_leftView,
	    TextView title_left1, ImageView title_left, TextView title_right) {
	super.setCustomTitle(title_leftView, title_left1, title_left,
		title_right);
	// The title's left area acts as the back control and is also routed to onClick.
	title_leftView.setOnClickListener(this);
	this.setTitleText("学生用户");
	this.setRightTitleText("");
    }

    @Override
    public void onClick(View v) {
	if (v.getId() == R.id.userSex) {
	    // Request code ALTERSEXCODE is what onActivityResult matches to read the ALTERSEX extra.
	    AlterSexActivity.toAlterSex(getApplicationContext(), this, ParameterName.ALTERSEXCODE);
	} else if (v.getId() == R.id.achieveButon) {
	    // Checks run in order: name, then sex text, then school text, and only the first missing
	    // one is reported. Faculty is not checked, so an empty faculty code can be submitted.
	    userNameString = userName.getText().toString().trim();
	    if (StringUtil.isEmpty(userNameString)) {
		ToastUtils.showToast(getApplicationContext(), "请输入姓名");
	    } else if (StringUtil.isEmpty(userSex.getText().toString().trim())) {
		ToastUtils.showToast(getApplicationContext(), "请选择性别");
	    } else if (StringUtil.isEmpty(userSchool.getText().toString().trim())) {
		ToastUtils.showToast(getApplicationContext(), "请选择学校");
	    } else {
		register();
	    }
	} else if (v.getId() == R.id.userSchool) {
	    SchoolInfoActivity.toThisActivity(this);
	} else if (v.getId() == R.id.userFaculty) {
	    // The faculty list depends on the chosen school. userSchoolCode is set only when the
	    // school picker returns with request code CHOOSE_SCHOOLS.
	    if (!StringUtil.isEmpty(userSchoolCode)) {
		FacultyActivity.toThisActivity(this, userSchoolCode);
	    } else {
		ToastUtils.showToast(getApplicationContext(), "请先选择学校");
	    }
	} else if (v.getId() == R.id.title_leftView) {
	    finish();
	}

    }

    /**
     * 注册学生角色，提交信息
     */
    private void register() {
	// The id comes from the bean passed in at launch, and a null id is reported instead of being
	// sent.
	String userId = this.resultBean.getId();
	RegisterInfoService registerInfoService = new RegisterInfoService(
		this.getApplicationContext());
	if (userId == null) {
	    ToastUtils.showToast(this.getApplicationContext(), "程序出现异常,未获取到userId");
	    return;
	}
	// sexValue, userSchoolCode, userFacultyCode and key are sent as they stand at the moment of
	// the click.
	registerInfoService.perfectInfo(userId, userNameString,
		ParameterName.STUDENTROLEID, sexValue, userSchoolCode,
		userFacultyCode, key,
		new RegisterInfoService.CallBackMassage() {

		    @Override
		    public void callBackTo(BaseBean resultBean) {
			// 完善信息成功
			ToastUtils.showToast(getApplicationContext(),
				resultBean.getResultMsg());
			// The server's response bean becomes the logged-in user's info before the home screen
			// opens.
			LoginModel.getInstance().setUserInfo(resultBean);
			Intent mIntent = new Intent();
			mIntent.setClass(StudentIdentityActivity.this
				.getApplicationContext(), IndexActivity.class);
			StudentIdentityActivity.this.startActivity(mIntent);
			// Finishing removes this form from the back stack, so Back from IndexActivity does not
			// return here.
			StudentIdentityActivity.this.finish();
		    }

		    // On failure only the server message is shown and the form stays filled, so the user
		    // can edit it and submit again.
		    @Override
		    public void callBackError(BaseBean resultBean) {
			// 完善信息失败
			ToastUtils.showToast(getApplicationContext(),
				resultBean.getResultMsg());
		    }
		});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Only RESULT_OK is handled, so a cancelled picker leaves every field and label unchanged.
	switch (resultCode) {
	case Activity.RESULT_OK:
	    if (requestCode == ParameterName.ALTERSEXCODE) {
		// A returned 0 shows 女 and 1 shows 男; any other value is stored in sexValue but leaves the
		// label as it was.
		sexValue = (Integer) data.getExtras().get(ParameterName.ALTERSEX);
		if (sexValue == 0) {
		    userSex.setText("女");
		} else if (sexValue == 1) {
		    userSex.setText("男");
		}
		break;
	    } else if (requestCode == ParameterName.CHOOSE_SCHOOLS) {
		userSchool.setText(String.valueOf(data.getExtras().get(
			ParameterName.SCHOOLNAME)));
		userSchoolCode = String.valueOf(data.getExtras().get(
			ParameterName.SCHOOLCODE));
		// A new school clears the faculty label and code, so a faculty chosen for the previous
		// school is never submitted.
		userFaculty.setText("未填写");
		userFacultyCode = "";
	    } else if (requestCode == ParameterName.CHOOSE_FACULTY) {
		// The faculty name and code are read as Objects and turned into strings, so a missing
		// extra becomes the text "null".
		userFaculty.setText(String.valueOf(data.getExtras().get(
			ParameterName.FACULTYNAME)));
		userFacultyCode = String.valueOf(data.getExtras().get(
			ParameterName.FACULTYCODE));
	    }
	    break;
	default:
	    break;
	}
    }

}
