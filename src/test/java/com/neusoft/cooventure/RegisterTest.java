/*
 * Registers new users through the app's own forms against the test server and follows them to the
 * role choice, the student or community profile form and a later login, with two narrower checks
 * on the send-code countdown and the older school picker. The register helper fills the form with
 * the code the server sent and returns the role-choice screen; assertGoesStraightIn then proves
 * the finished user logs in straight to the home screen. Validation is checked by tapping submit
 * with one more field filled each time and reading the toast.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.cooventure.activity.login.PhoneNumLogin;
import com.neusoft.cooventure.activity.login.SelectLoginActivity;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.login.model.LoginUserBean;
import com.neusoft.cooventure.activity.register.IdentityActivity;
import com.neusoft.cooventure.activity.register.RegisterActivity;
import com.neusoft.cooventure.activity.register.SelectSchoolActivity;
import com.neusoft.cooventure.activity.register.TeamServiceActivity;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RegisterTest extends HostTest {

	@Test
	public void registrationChecksInOrderAndRefusesATakenPhone() throws Exception {
		Activity register = Host.start(new Intent(Host.app(), RegisterActivity.class));
		// Triples of expected toast, field to fill and text to type, ending in a lone toast: each
		// tap shows the first failing check, then that field is filled. A 10-digit phone is
		// refused with the same toast as an empty one, so that toast appears twice.
		Object[] steps = { "请输入用户名", R.id.register_userName, "wangwu", "请输入正确手机号", R.id.register_phoneNum, "1380000000",
				"请输入正确手机号", R.id.register_phoneNum, "13800000001", "请输入验证码", R.id.register_authCode, "123456",
				"请输入密码", R.id.register_password, "123456", "请同意服务条款" };
		for (int i = 0; i < steps.length; i += 3) {
			Host.click(register, R.id.register_Buton);
			assertEquals(steps[i], Host.toast());
			// Guards the last, single-entry group: at i = 15, i + 1 = 16 equals the length, so
			// nothing is typed after the terms toast.
			if (i + 1 < steps.length) {
				Host.type(register, (Integer) steps[i + 1], (String) steps[i + 2]);
			}
		}
		((CheckBox) register.findViewById(R.id.register_checkBox)).setChecked(true);
		Host.click(register, R.id.register_Buton);
		// The form passes every local check, so this refusal comes from the server, for the phone
		// the stored student already uses.
		Host.said("该手机号已被注册");
		TextView password = (TextView) register.findViewById(R.id.register_password);
		CheckBox eye = (CheckBox) register.findViewById(R.id.register_password_checkbox);
		eye.setChecked(true);
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		eye.setChecked(false);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		Host.click(register, R.id.register_agreeTextView1);
		assertTrue(Host.next(register) instanceof TeamServiceActivity);
	}

	@Test
	public void registrationHandsTheNewUserAndKeyToTheRoleChoice() throws Exception {
		Activity identity = register("wangwu", "13900000009");
		// The role-choice screen receives the new user's ResultBean and a KEY string in its
		// intent, while nobody is logged in yet.
		ResultBean user = (ResultBean) identity.getIntent().getSerializableExtra(ParameterName._RESULTBEAN);
		assertEquals("wangwu", user.getUserName());
		assertNotNull(identity.getIntent().getStringExtra(ParameterName.KEY));
		assertFalse(LoginModel.getInstance().isLogin());
	}

	@Test
	public void aSecondTapOnSendCodeLeavesOneCountdownOfASecondATick() throws Exception {
		Activity register = Host.start(new Intent(Host.app(), RegisterActivity.class));
		Host.type(register, R.id.register_phoneNum, "13900000009");
		long start = System.currentTimeMillis();
		Host.click(register, R.id.register_sendAuthCode);
		// The second tap comes at once; after 3.5 s the label must still show at least 120 minus
		// the whole seconds elapsed, e.g. 3.6 s gives 3 and a floor of 117, which a count falling
		// faster than a second a tick would miss.
		Host.click(register, R.id.register_sendAuthCode);
		Thread.sleep(3500);
		Host.waitFor(() -> text(register, R.id.register_sendAuthCode).startsWith("短信获取中("));
		// Strips every non-digit, leaving the seconds number.
		int left = Integer.parseInt(text(register, R.id.register_sendAuthCode).replaceAll("\\D", ""));
		assertTrue(left + " left", left >= 120 - (System.currentTimeMillis() - start) / 1000);
	}

	@Test
	public void aStudentCompletesTheProfileWithSexSchoolAndFaculty() throws Exception {
		Activity identity = register("wangwu", "13900000009");
		Host.click(identity, R.id.identityStudent);
		Activity form = Host.next(identity);
		Host.click(form, R.id.userFaculty);
		assertEquals("请先选择学校", Host.toast());
		Host.click(form, R.id.achieveButon);
		assertEquals("请输入姓名", Host.toast());
		Host.type(form, R.id.userName, "王小明");
		Host.click(form, R.id.achieveButon);
		assertEquals("请选择性别", Host.toast());
		Host.click(form, R.id.userSex);
		// pick taps a sex button and returns the picker so Host.back can hand its result to the
		// form in one expression; the cancel below keeps the earlier choice.
		Host.back(form, pick(Host.next(form), R.id.alterSex_nan));
		Host.click(form, R.id.userSex);
		Host.back(form, pick(Host.next(form), R.id.alterSex_cancel));
		assertEquals("男", text(form, R.id.userSex));
		Host.click(form, R.id.achieveButon);
		assertEquals("请选择学校", Host.toast());
		Host.click(form, R.id.userSchool);
		Host.choose(form, R.id.selectschoolList, 0);
		Host.click(form, R.id.userFaculty);
		Host.choose(form, R.id.faculty_listView, 1);
		assertEquals("信息工程学院", text(form, R.id.userFaculty));
		// Changing school after a faculty resets the faculty to the placeholder, as on the profile
		// screen.
		Host.click(form, R.id.userSchool);
		Host.choose(form, R.id.selectschoolList, 1);
		assertEquals("江南农业大学", text(form, R.id.userSchool));
		assertEquals("未填写", text(form, R.id.userFaculty));
		Host.click(form, R.id.userFaculty);
		Host.choose(form, R.id.faculty_listView, 0);
		Host.click(form, R.id.achieveButon);
		Host.waitFor(form::isFinishing);
		LoginUserBean stored = LoginModel.getInstance().getUserInfo();
		// Expected role 3 for a student and sex code 1 for the first sex button, then school 10002
		// and faculty 2001.
		assertEquals("3 1 10002 2001 农学院", stored.getRoleid() + " " + stored.getSexValue() + " " + stored.getSchoolCode() + " "
				+ stored.getFacultyCode() + " " + stored.getFacultyName());
		assertTrue(Host.next(form) instanceof IndexActivity);
		assertGoesStraightIn("13900000009");
	}

	@Test
	public void anIncompleteUserIsSentFromPhoneLoginToBecomeACommunityUser() throws Exception {
		register("zhaoliu", "13900000008");
		Activity login = Host.start(new Intent(Host.app(), PhoneNumLogin.class));
		Host.type(login, R.id.login_editText1, "13900000008");
		Host.type(login, R.id.login_editText2, "123456");
		Host.click(login, R.id.login_loginButon);
		Host.waitFor(login::isFinishing);
		// A registered user with no profile who logs in by phone gets a toast, stays logged out
		// and is sent to the role choice with a KEY.
		assertEquals("请完善资料", Host.toast());
		assertFalse(LoginModel.getInstance().isLogin());
		Activity identity = Host.next(login);
		assertTrue(identity instanceof IdentityActivity);
		assertNotNull(identity.getIntent().getStringExtra(ParameterName.KEY));
		Host.click(identity, R.id.identityCommunity);
		Activity form = Host.next(identity);
		// The community form asks only for name and sex; no school step comes before it completes.
		Host.click(form, R.id.achieveButon);
		assertEquals("请输入姓名", Host.toast());
		Host.type(form, R.id.userName, "赵小六");
		Host.click(form, R.id.achieveButon);
		assertEquals("请选择性别", Host.toast());
		Host.click(form, R.id.userSex);
		Host.back(form, pick(Host.next(form), R.id.alterSex_nv));
		assertEquals("女", text(form, R.id.userSex));
		Host.click(form, R.id.achieveButon);
		Host.waitFor(form::isFinishing);
		LoginUserBean stored = LoginModel.getInstance().getUserInfo();
		// Expected role 5, sex code 0 for the second sex button, and school code 500000 set
		// without a school being picked.
		assertEquals("5 0 500000 赵小六", stored.getRoleid() + " " + stored.getSexValue() + " " + stored.getSchoolCode() + " "
				+ stored.getUserRealName());
		assertTrue(Host.next(form) instanceof IndexActivity);
		assertGoesStraightIn("13900000008");
	}

	@Test
	public void theOlderPickerReturnsSchoolAndFaculty() throws Exception {
		Activity caller = Host.start(new Intent(Host.app(), SelectLoginActivity.class));
		// The older SelectSchoolActivity opens a faculty list after the school tap and finishes
		// with both choices as result extras.
		SelectSchoolActivity.toThisActivity(caller);
		Activity select = Host.next(caller);
		ListView list = (ListView) select.findViewById(R.id.selectschoolList);
		// The list's adapter is filled later, so the tap waits for it, and then for the faculty
		// screen to be started.
		Host.waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		Host.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
		Host.choose(select, R.id.faculty_listView, 1);
		assertTrue(select.isFinishing());
		Intent result = shadowOf(select).getResultIntent();
		assertEquals("滨海大学 10001 信息工程学院 1002", result.getStringExtra("SchoolName") + " " + result.getStringExtra(ParameterName.SCHOOLCODE)
				+ " " + result.getStringExtra(ParameterName.FACULTYNAME) + " " + result.getStringExtra(ParameterName.FACULTYCODE));
	}

	/** Registers through the app's form with the code the server sent, and starts the role choice it opens. */
	private static Activity register(String name, String phone) throws Exception {
		Activity register = Host.start(new Intent(Host.app(), RegisterActivity.class));
		Host.type(register, R.id.register_userName, name);
		Host.type(register, R.id.register_phoneNum, phone);
		Host.click(register, R.id.register_sendAuthCode);
		// The code is read from the test server only after the app confirms it was sent.
		Host.said("验证码已发送");
		Host.type(register, R.id.register_authCode, Host.SERVER.smsCode(phone));
		Host.type(register, R.id.register_password, "123456");
		((CheckBox) register.findViewById(R.id.register_checkBox)).setChecked(true);
		Host.click(register, R.id.register_Buton);
		// Submission ends later, so the helper waits until the form starts the role-choice screen.
		Host.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
		return Host.next(register);
	}

	private static Activity pick(Activity picker, int button) {
		Host.click(picker, button);
		return picker;
	}

	/** Logs out, logs in again by phone and checks the app goes to the home screen. */
	private static void assertGoesStraightIn(String phone) throws Exception {
		LoginModel.getInstance().setLogOff();
		Host.login(phone, "123456");
		// The check reads the application's queue of started activities, not the login activity's.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
	}

	private static String text(Activity activity, int id) {
		// Same helper as ProfileEditTest's: the text shown in the view with this id inside the
		// activity's window.
		return Host.text(activity.getWindow().getDecorView(), id);
	}
}
