/*
 * Drives the login screens through the Host helpers: choosing a way in from the logged-out
 * personal tab, phone-number login, student-number login with a school search, first-time student
 * activation by SMS code, and password reset by SMS code. Each test types into fields and clicks
 * buttons, then checks either the toast the screen shows or the LoginModel singleton and the
 * activity started next. Inputs are filled in one at a time, so each click can only fail on the
 * next missing field. studentLogin and enter are the steps shared on the student-number screen.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.neusoft.cooventure.activity.login.ForgetPassActivity;
import com.neusoft.cooventure.activity.login.PhoneNumLogin;
import com.neusoft.cooventure.activity.login.SelectLoginActivity;
import com.neusoft.cooventure.activity.login.StudentNumLogin;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.login.model.LoginUserBean;
import com.neusoft.cooventure.activity.register.RegisterActivity;
import com.neusoft.cooventure.activity.register.StudentActivateActivity;
import com.neusoft.cooventure.config.ParameterName;

import org.junit.Test;

public class LoginTest extends HostTest {

	@Test
	public void personalTabLoggedOutOffersTheThreeWaysIn() throws Exception {
		Activity index = Host.launch();
		// buttons and opens are parallel arrays: clicking buttons[i] must start opens[i];
		// title_left pairs with null because it starts no activity at all.
		int[] buttons = { R.id.studentNumLogin, R.id.phoneNumLogin, R.id.newUserRegister, R.id.title_left };
		Class<?>[] opens = { StudentNumLogin.class, PhoneNumLogin.class, RegisterActivity.class, null };
		for (int i = 0; i < buttons.length; i++) {
			// The tab is clicked again on each pass because every button finishes the choice
			// screen, as asserted below.
			Host.click(index, R.id.index_bottom_personal);
			Activity choice = Host.next(index);
			assertTrue(choice instanceof SelectLoginActivity);
			Host.click(choice, buttons[i]);
			assertTrue(choice.isFinishing());
			Intent next = shadowOf(choice).getNextStartedActivity();
			// Class.forName turns the started component name into a class to compare with
			// opens[i]; for title_left both sides are null.
			assertEquals(opens[i], next == null ? null : Class.forName(next.getComponent().getClassName()));
		}
	}

	@Test
	public void phoneLoginStoresTheUserWhomThePersonalTabThenShows() throws Exception {
		Activity login = Host.start(new Intent(Host.app(), PhoneNumLogin.class));
		Host.click(login, R.id.login_forgetText);
		// The forget-password link only records a started intent, so the login screen stays usable
		// for the steps that follow.
		assertEquals(ForgetPassActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		Host.click(login, R.id.login_loginButon);
		assertEquals("用户名不能为空！", Host.toast());
		Host.type(login, R.id.login_editText1, "zhangsan");
		Host.type(login, R.id.login_editText2, "654321");
		Host.click(login, R.id.login_loginButon);
		// The wrong password 654321 leaves the user logged out; only 123456 below logs zhangsan
		// in.
		Host.said("用户名或密码错误");
		assertFalse(LoginModel.getInstance().isLogin());
		Host.type(login, R.id.login_editText2, "123456");
		Host.click(login, R.id.login_loginButon);
		// Waiting for the screen to finish waits for the login reply, since success is what closes
		// it.
		Host.waitFor(login::isFinishing);
		assertTrue(LoginModel.getInstance().isLogin());
		assertEquals("1", LoginModel.getInstance().getUserInfo().getUserId());
		// The home screen started by the finished login is the one whose personal tab must now
		// show the stored user.
		Activity index = Host.next(login);
		Host.click(index, R.id.index_bottom_personal);
		assertEquals("zhangsan", Host.text(index.getWindow().getDecorView(), R.id.indexPage2_userName));
		assertEquals("20150001", Host.text(index.getWindow().getDecorView(), R.id.indexPage2_StudentNumber));
		assertEquals("滨海大学 计算机学院", Host.text(index.getWindow().getDecorView(), R.id.indexPage2_school));
	}

	@Test
	public void studentNumberLoginChecksInOrderAndTakesTheSchoolFoundByName() throws Exception {
		Activity login = Host.start(new Intent(Host.app(), StudentNumLogin.class));
		Host.click(login, R.id.login_Buton);
		assertEquals("请选择学校", Host.toast());
		Host.click(login, R.id.login_TextView);
		Activity schools = Host.next(login);
		ListView list = (ListView) schools.findViewById(R.id.selectschoolList);
		// The school list fills asynchronously and holds 3 schools before any search.
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Enter with an empty search box asks for a name instead of searching.
		enter(schools);
		assertEquals("请输入学校名称", Host.toast());
		Host.type(schools, R.id.selectSchool_EditText, "滨海");
		enter(schools);
		// Searching 滨海 narrows the list to one school, which is then chosen as item 0.
		Host.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		// Returning from the school screen carries the chosen name back to the login screen's text
		// view.
		Host.back(login, schools);
		assertEquals("滨海大学", Host.text(login.getWindow().getDecorView(), R.id.login_TextView));
		Host.click(login, R.id.login_Buton);
		assertEquals("请填写学号", Host.toast());
		Host.type(login, R.id.login_userName, "20150001");
		Host.click(login, R.id.login_Buton);
		assertEquals("请填写密码", Host.toast());
		Host.type(login, R.id.login_password, "123456");
		Host.click(login, R.id.login_Buton);
		Host.waitFor(login::isFinishing);
		// A student-number login stores the number as getUserSId, not as the user id.
		assertEquals("20150001", LoginModel.getInstance().getUserInfo().getUserSId());
		assertTrue(Host.next(login) instanceof IndexActivity);
	}

	@Test
	public void aStudentNotYetActivatedActivatesWithTheCodeSentToThePhone() throws Exception {
		// 20150002 is a student not yet activated: the login screen finishes but starts
		// activation, passing userId 3, school code 10001 and a key, while the user stays logged
		// out.
		Activity login = studentLogin("20150002");
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals("3", intent.getStringExtra("userId"));
		assertEquals("10001", intent.getStringExtra(ParameterName.SCHOOLCODE));
		assertNotNull(intent.getStringExtra(ParameterName.KEY));
		assertFalse(LoginModel.getInstance().isLogin());
		Activity activate = Host.start(intent);
		assertTrue(activate instanceof StudentActivateActivity);
		Host.click(activate, R.id.activate_sendAuthCode);
		assertEquals("请输入手机号", Host.toast());
		Host.click(activate, R.id.activate_Buton);
		assertEquals("手机号不能为空", Host.toast());
		Host.type(activate, R.id.activate_phoneNum, "13900000003");
		Host.click(activate, R.id.activate_Buton);
		assertEquals("验证码不能为空", Host.toast());
		Host.click(activate, R.id.activate_sendAuthCode);
		Host.said("验证码已发送");
		// The wait passes once the send button's text has switched to its countdown label.
		Host.waitFor(() -> Host.text(activate.getWindow().getDecorView(), R.id.activate_sendAuthCode).startsWith("短信获取中(11"));
		Host.type(activate, R.id.activate_authCode, "x");
		Host.click(activate, R.id.activate_Buton);
		Host.said("验证码错误");
		// The correct code is read from the server for that phone number, so the test does not
		// depend on how codes are generated.
		Host.type(activate, R.id.activate_authCode, Host.SERVER.smsCode("13900000003"));
		Host.click(activate, R.id.activate_Buton);
		Host.waitFor(activate::isFinishing);
		LoginUserBean user = LoginModel.getInstance().getUserInfo();
		assertEquals("13900000003", user.getUserPhoneNumber());
		assertTrue(Host.next(activate) instanceof IndexActivity);
		// Logging in again with the same number now leads straight to the home screen, showing the
		// activation was kept.
		assertTrue(Host.next(studentLogin("20150002")) instanceof IndexActivity);
	}

	@Test
	public void forgottenPasswordIsReplacedWithTheCodeSentToThePhone() throws Exception {
		Activity forget = Host.start(new Intent(Host.app(), ForgetPassActivity.class));
		Host.click(forget, R.id.register_Buton);
		assertEquals("请输入手机号", Host.toast());
		Host.type(forget, R.id.forgetpass_phoneNum, "13800000001");
		Host.click(forget, R.id.register_Buton);
		assertEquals("请输入验证码", Host.toast());
		Host.click(forget, R.id.forgetpass_sendAuthCode);
		Host.said("验证码已发送");
		Host.type(forget, R.id.forgetpass_authCode, Host.SERVER.smsCode("13800000001"));
		Host.type(forget, R.id.forgetpass_password, "abcdef");
		// The confirmation differs from the password by one letter (abcdef and abcdeg) to reach
		// the mismatch check.
		Host.type(forget, R.id.forgetpass_password1, "abcdeg");
		Host.click(forget, R.id.register_Buton);
		assertEquals("请输入正确密码", Host.toast());
		Host.type(forget, R.id.forgetpass_password1, "abcdef");
		Host.click(forget, R.id.register_Buton);
		Host.waitFor(forget::isFinishing);
		assertEquals("密码已重置，请重新登录", Host.toast());
		// After the reset the old password 123456 must fail and the new one abcdef must work.
		Activity login = Host.start(new Intent(Host.app(), PhoneNumLogin.class));
		Host.type(login, R.id.login_editText1, "13800000001");
		Host.type(login, R.id.login_editText2, "123456");
		Host.click(login, R.id.login_loginButon);
		Host.said("用户名或密码错误");
		Host.login("13800000001", "abcdef");
	}

	/** Logs in a student of the first recommended school (滨海大学) by number and waits for the reply. */
	private static Activity studentLogin(String number) throws Exception {
		Activity login = Host.start(new Intent(Host.app(), StudentNumLogin.class));
		Host.click(login, R.id.login_TextView);
		Host.choose(login, R.id.selectschoolList, 0);
		Host.type(login, R.id.login_userName, number);
		Host.type(login, R.id.login_password, "123456");
		Host.click(login, R.id.login_Buton);
		// Waiting only for the screen to finish leaves callers to check whether activation or the
		// home screen came next.
		Host.waitFor(login::isFinishing);
		return login;
	}

	private static void enter(Activity schools) {
		// Only the key-down Enter is dispatched; that alone must trigger the school search.
		schools.findViewById(R.id.selectSchool_EditText).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}
}
