/*
 * Drives the profile-editing screens of the running app through HostTest's Host helpers, starting
 * each test from the personal page a logged-in user reaches. Most tests change a value through the
 * app's own form, wait until the logged-in user's record in LoginModel reflects it, then return to
 * the profile and read the shown text; one logs out and in again so the values must come back from
 * the server. The head picture test feeds camera, picker and crop results back by hand and checks
 * the shown Bitmap, the written file and the changed image URL.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.cooventure.activity.login.PhoneNumLogin;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.login.model.LoginUserBean;
import com.neusoft.cooventure.activity.personal.PersonalActivity;
import com.neusoft.cooventure.activity.personal.ResetPassWordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileEditTest extends HostTest {
	/**
	 * Kept from profile so that later steps can still click the personal page, as the logout and
	 * bottom-tab steps do.
	 */
	private Activity index;

	/** 个人资料 as the app reaches it: personal page, its head row, then 个人资料. */
	private Activity profile(String name) throws Exception {
		index = PersonalPageTest.personalPage(name);
		Host.click(index, R.id.index_page2_userHead);
		Activity info = Host.next(index);
		Host.click(info, R.id.userInfo_info);
		return Host.next(info);
	}

	private static LoginUserBean stored() {
		// Read fresh on each call, because saves land after the click returns and the checks poll
		// it through Host.waitFor.
		return LoginModel.getInstance().getUserInfo();
	}

	private static String text(Activity activity, int id) {
		return Host.text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void profileShowsTheStoredStudent() throws Exception {
		Activity profile = profile("zhangsan");
		int[] ids = { R.id.personal_nickNameValue, R.id.personal_userNameValue, R.id.personal_sexValue, R.id.personal_phoneNumValue,
				R.id.personal_schoolValue, R.id.personal_facultyValue, R.id.personal_classNumValue };
		String[] values = { "zhangsan", "张三", "男", "13800000001", "滨海大学", "计算机学院", "20150001" };
		// ids and values pair up by index, so the two arrays must keep the same length and order.
		for (int i = 0; i < ids.length; i++) {
			assertEquals(values[i], text(profile, ids[i]));
		}
	}

	@Test
	public void communityUserHasNoSchoolFacultyOrNumberRows() throws Exception {
		Activity profile = profile("lisi");
		assertEquals("李四", text(profile, R.id.personal_userNameValue));
		assertEquals("女", text(profile, R.id.personal_sexValue));
		assertEquals("未填写", text(profile, R.id.personal_facultyValue));
		// A community user's school, faculty and number rows are hidden, though the faculty value
		// still holds its placeholder text.
		for (int id : new int[] { R.id.personal_school, R.id.personal_faculty, R.id.personal_classNum }) {
			assertEquals(View.GONE, profile.findViewById(id).getVisibility());
		}
	}

	@Test
	public void realNameIsRequiredThenSavedAndShown() throws Exception {
		Activity profile = profile("zhangsan");
		Host.click(profile, R.id.personal_userName);
		Activity alter = Host.next(profile);
		// Saving with the field empty raises the name-required toast.
		Host.click(alter, R.id.title_right);
		assertEquals("请填写姓名", Host.toast());
		Host.type(alter, R.id.alterUser, "张小三");
		Host.click(alter, R.id.title_right);
		Host.waitFor(alter::isFinishing);
		assertEquals("张小三", stored().getUserRealName());
		Host.back(profile, alter);
		assertEquals("张小三", text(profile, R.id.personal_userNameValue));
	}

	@Test
	public void sexSchoolAndFacultyAreSavedAtOnceAndComeBackAtTheNextLogin() throws Exception {
		Activity profile = profile("zhangsan");
		Host.click(profile, R.id.personal_sex);
		Activity sex = Host.next(profile);
		Host.click(sex, R.id.alterSex_nv);
		Host.back(profile, sex);
		assertEquals("女", text(profile, R.id.personal_sexValue));
		// The second sex button is stored as sex code "0"; RegisterTest shows the first as "1".
		Host.waitFor(() -> "0".equals(stored().getSexValue()));

		Host.click(profile, R.id.personal_school);
		// Choosing a school clears the faculty: its code goes to null and the row shows the
		// placeholder, so the faculty must be picked again.
		Host.choose(profile, R.id.selectschoolList, 1);
		assertEquals("江南农业大学", text(profile, R.id.personal_schoolValue));
		assertEquals("未填写", text(profile, R.id.personal_facultyValue));
		Host.waitFor(() -> "10002".equals(stored().getSchoolCode()) && stored().getFacultyCode() == null);

		Host.click(profile, R.id.personal_faculty);
		Host.choose(profile, R.id.faculty_listView, 0);
		assertEquals("农学院", text(profile, R.id.personal_facultyValue));
		Host.waitFor(() -> "2001".equals(stored().getFacultyCode()));

		Host.click(index, R.id.index_page2_logout);
		// Logout asks for confirmation; idling the main looper lets the confirmed logout run
		// before the record is read, and its null school code shows the local copy is gone.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, stored().getSchoolCode());
		Host.login("zhangsan", "123456");
		// The profile is opened directly after the new login, so the values shown come back
		// through that login rather than the earlier session.
		Activity again = Host.start(new Intent(Host.app(), PersonalActivity.class));
		assertEquals("女", text(again, R.id.personal_sexValue));
		assertEquals("江南农业大学", text(again, R.id.personal_schoolValue));
		assertEquals("农学院", text(again, R.id.personal_facultyValue));
	}

	@Test
	public void phoneNumberChangesAfterBothCodes() throws Exception {
		Activity profile = profile("zhangsan");
		Host.click(profile, R.id.personal_phoneNum);
		Activity check = Host.next(profile);
		// The first screen shows the current number and wants a code for it before moving on.
		assertEquals("13800000001", text(check, R.id.resetPhoneNum));
		Host.click(check, R.id.title_right);
		assertEquals("请输入验证码", Host.toast());
		Host.click(check, R.id.resetPhoneNum_sendAuthCode);
		// Waiting for the countdown label shows the code request went out before the code is read
		// from the test server.
		Host.waitFor(() -> text(check, R.id.resetPhoneNum_sendAuthCode).startsWith("短信获取中("));
		Host.type(check, R.id.resetPhoneNum_authCode, Host.SERVER.smsCode("13800000001"));
		Host.click(check, R.id.title_right);
		Host.said("验证成功");

		// The second screen, for the new number, checks the number first and the code after it.
		Activity alter = Host.next(check);
		Host.click(alter, R.id.title_right);
		assertEquals("请输入手机号", Host.toast());
		Host.type(alter, R.id.alterPhoneNum, "13900000009");
		Host.click(alter, R.id.title_right);
		assertEquals("请输入验证码", Host.toast());
		Host.click(alter, R.id.alterPhoneNum_sendAuthCode);
		// The code for the new number is read only once the server holds one.
		Host.waitFor(() -> Host.SERVER.smsCode("13900000009") != null);
		Host.type(alter, R.id.alterPhoneNum_authCode, Host.SERVER.smsCode("13900000009"));
		Host.click(alter, R.id.title_right);
		Host.waitFor(alter::isFinishing);
		assertEquals("13900000009", stored().getUserPhoneNumber());
		Host.back(check, alter);
		// Once the new-number screen has finished and handed back, the check screen finishes too,
		// so the flow returns straight to the profile.
		assertTrue(check.isFinishing());
		Host.back(profile, check);
		assertEquals("13900000009", text(profile, R.id.personal_phoneNumValue));
	}

	@Test
	public void headPictureFromCameraOrPickerIsCroppedShownWrittenAndUploaded() throws Exception {
		Activity profile = profile("zhangsan");
		Host.click(profile, R.id.personal_userHead);
		Activity head = Host.next(profile);
		Host.click(head, R.id.userhead_titleText);
		// Tapping the title text closes the head picker with no choice handed back.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(head).getResultCode());

		// 相册: the picked file goes to crop
		File picked = new File(Host.app().getCacheDir(), "picked.jpg");
		// A real 40x40 JPEG on disk gives the picked file Uri a path for crop to receive.
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		IntentForResult picker = choose(profile, R.id.userhead_choose);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		// Request codes in this flow: 1 for the picker, 2 for crop, 3 for the camera.
		assertEquals(1, picker.requestCode);
		shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult unread = crop(profile);
		assertEquals(Uri.fromFile(picked), unread.intent.getData());
		// a crop that brings no picture is refused, not written
		shadowOf(profile).receiveResult(unread.intent, Activity.RESULT_OK, new Intent());
		assertEquals("图片读取失败", Host.toast());
		// a picked picture with no file path behind it goes to crop as it came
		Uri cloud = Uri.parse("content://cloud.photos/1");
		shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(cloud));
		assertEquals(cloud, crop(profile).intent.getData());

		// 拍照: the camera's picture (handed back as a file Uri) goes to crop; the crop is shown,
		// written as a JPEG and uploaded
		IntentForResult camera = choose(profile, R.id.userhead_photograph);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(3, camera.requestCode);
		shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = crop(profile);
		Bitmap cropped = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		ImageView circle = (ImageView) profile.findViewById(R.id.personal_userHeadValue);
		// The ImageView must hold a Bitmap equal to the one the crop returned.
		assertEquals(cropped, ((BitmapDrawable) circle.getDrawable()).getBitmap());
		File[] written = new File(Environment.getExternalStorageDirectory(), "Cooventure").listFiles();
		assertEquals(1, written.length);
		// A first byte of 0xFF agrees with the JPEG start-of-image marker 0xFFD8.
		assertEquals((byte) 0xFF, Files.readAllBytes(written[0].toPath())[0]);
		// The upload shows only as the stored image URL moving away from its earlier value.
		Host.waitFor(() -> !"/upload/head/1.png".equals(stored().getHerderImageUrl()));

		Host.click(index, R.id.index_bottom_personal);
		View page = ((FragmentActivity) index).getSupportFragmentManager().findFragmentById(R.id.id_content).getView();
		int colour = PersonalPageTest.headColour((ImageView) page.findViewById(R.id.index_page2_userHeadValue));
		// The head on the personal page must come out nearly pure red; the thresholds leave room
		// for scaling and compression, and the hex colour is the failure message.
		assertTrue(Integer.toHexString(colour), Color.red(colour) > 240 && Color.green(colour) < 16);
	}

	/** Opens the head picker, taps a button and hands its result back; returns what the profile then started. */
	private static IntentForResult choose(Activity profile, int button) throws Exception {
		// The head picker is opened again for every choice, so one test can choose several times.
		Host.click(profile, R.id.personal_userHead);
		Activity head = Host.next(profile);
		Host.click(head, button);
		Host.back(profile, head);
		return shadowOf(profile).getNextStartedActivityForResult();
	}

	private static IntentForResult crop(Activity profile) {
		// Pops the next request the profile started and requires a crop with code 2, so it must be
		// called right after the step that starts one.
		IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(2, crop.requestCode);
		return crop;
	}

	@Test
	public void passwordChecksInOrderThenOnlyTheNewOneLogsIn() throws Exception {
		index = PersonalPageTest.personalPage("zhangsan");
		Host.click(index, R.id.index_page2_userHead);
		Activity info = Host.next(index);
		Host.click(info, R.id.userInfo_password);
		Activity reset = Host.next(info);
		assertTrue(reset instanceof ResetPassWordActivity);
		// Each row holds the old, new and repeated password to type and the toast expected; rows
		// follow the order the screen checks them, each failing one check later than the row
		// before, the last at the server.
		String[][] cases = { { "", "", "", "当前密码不能为空！" }, { "123456", "", "", "新密码不能为空！" },
				{ "123456", "abcdef", "", "重复新密码不能为空!" }, { "123456", "abcdef", "abcdeg", "新密码与重复新密码不同！" },
				{ "654321", "abcdef", "abcdef", "原密码错误" } };
		for (String[] c : cases) {
			Host.type(reset, R.id.resetpass_old, c[0]);
			Host.type(reset, R.id.resetpass_new, c[1]);
			Host.type(reset, R.id.resetpass_resetNew, c[2]);
			Host.click(reset, R.id.resetpass_confirm);
			Host.said(c[3]);
		}
		// Only the old password is retyped; the new and repeated fields still hold "abcdef" from
		// the last row, which becomes the new password.
		Host.type(reset, R.id.resetpass_old, "123456");
		Host.click(reset, R.id.resetpass_confirm);
		Host.waitFor(reset::isFinishing);

		// Logged off locally so the old password can be tried on the login screen and refused.
		LoginModel.getInstance().logOff();
		Activity login = Host.start(new Intent(Host.app(), PhoneNumLogin.class));
		Host.type(login, R.id.login_editText1, "zhangsan");
		Host.type(login, R.id.login_editText2, "123456");
		Host.click(login, R.id.login_loginButon);
		Host.said("用户名或密码错误");
		Host.login("zhangsan", "abcdef");
	}
}
