/*
 * Tests the app's version check, both from the settings screen and when the home screen starts.
 * Each test sets the version the server reports, triggers a check and then reads the dialogs
 * Robolectric has recorded, in the order they were shown. A reported version counts as newer when
 * its joined digits exceed the app's versionCode of 10. Optional offers can be cancelled or
 * ignored until a higher version appears. Forced offers end the app on either button.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.personal.AboutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends HostTest {

	/** Waits for the update dialog number n (from 1) of this test. */
	private static AlertDialog dialog(int n) throws InterruptedException {
		// Shown dialogs accumulate for the whole test, so the nth offer is at index n - 1 even
		// after earlier ones closed.
		Host.waitFor(() -> ShadowDialog.getShownDialogs().size() >= n);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(n - 1);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void press(AlertDialog dialog, int which, String label) {
		assertEquals(label, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		// Runs the main-looper work queued by the click, so the button's effects are visible to
		// the following asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Activity index() throws Exception {
		return Host.start(new Intent(Host.app(), IndexActivity.class));
	}

	@Test
	public void settingsCheckSaysLatestOrOffersTheNewerVersionAndOpensAbout() throws Exception {
		Activity index = PersonalPageTest.personalPage("zhangsan");
		Host.click(index, R.id.index_page2_setting);
		Activity settings = Host.next(index);
		// "1" and "0" join to 10, equal to the app's versionCode, so no offer is made.
		Host.SERVER.setVersion("1", "0", false);
		Host.click(settings, R.id.setting_checkUpData);
		Host.said("当前为最新版本");

		// "1" and "1" join to 11, above 10, so the next check offers an update.
		Host.SERVER.setVersion("1", "1", false);
		Host.click(settings, R.id.setting_checkUpData);
		AlertDialog offer = dialog(1);
		assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
		assertEquals("优化活动列表，修复已知问题。", shadowOf(offer).getMessage().toString());
		press(offer, DialogInterface.BUTTON_NEGATIVE, "取消");
		assertFalse(offer.isShowing());
		// A cancelled offer is offered again on the next check, which is the second dialog of this
		// test.
		Host.click(settings, R.id.setting_checkUpData);
		press(dialog(2), DialogInterface.BUTTON_POSITIVE, "更新");
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// Update opens the download address the server reported.
		assertEquals(Uri.parse(Host.SERVER.getBaseUrl() + "/download"), download.getData());

		Host.click(settings, R.id.setting_about);
		Activity about = Host.next(settings);
		assertTrue(about instanceof AboutActivity);
		Host.click(about, R.id.title_leftView);
		assertTrue(about.isFinishing());
		Host.click(settings, R.id.title_leftView);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void forcedUpdateCancelledInSettingsEndsTheApp() throws Exception {
		Activity index = PersonalPageTest.personalPage("zhangsan");
		Host.click(index, R.id.index_page2_setting);
		Activity settings = Host.next(index);
		Host.SERVER.setVersion("1", "1", true);
		Host.click(settings, R.id.setting_checkUpData);
		AlertDialog offer = dialog(1);
		// Cancelling a forced update also logs the user out and finishes every open screen.
		assertTrue(Host.exits(() -> press(offer, DialogInterface.BUTTON_NEGATIVE, "取消")));
		assertFalse(LoginModel.getInstance().isLogin());
		assertTrue(settings.isFinishing() && index.isFinishing());
	}

	@Test
	public void startCheckRemembersIgnoreUntilAHigherVersion() throws Exception {
		Host.SERVER.setVersion("1", "1", false);
		index();
		// At start the negative button reads "忽略" instead of "取消" and records this version as
		// ignored.
		press(dialog(1), DialogInterface.BUTTON_NEGATIVE, "忽略");
		index();
		// the same version again: give its reply time to come, then no new dialog
		long end = System.currentTimeMillis() + 1000;
		Host.waitFor(() -> System.currentTimeMillis() > end);
		// The only dialog is still the first one; the ignored 1.1 was not offered again.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// 12 is higher than the ignored 11, so it is offered again.
		Host.SERVER.setVersion("1", "2", false);
		index();
		assertEquals("发现新版本 1.2", shadowOf(dialog(2)).getTitle().toString());
	}

	@Test
	public void forcedUpdateDialogIsAnAppWindowThatBackDoesNotClose() throws Exception {
		Host.SERVER.setVersion("1", "1", true);
		index();
		AlertDialog offer = dialog(1);
		// The forced offer is an ordinary application window, and the back key below leaves it
		// showing.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, offer.getWindow().getAttributes().type);
		offer.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(offer.isShowing());
	}

	@Test
	public void forcedUpdateAtStartEndsTheAppOnEitherButton() throws Exception {
		Host.SERVER.setVersion("1", "1", true);
		Activity index = index();
		assertTrue(Host.exits(() -> press(dialog(1), DialogInterface.BUTTON_POSITIVE, "更新")));
		// Even as the app ends, update still opens the download.
		assertEquals(Intent.ACTION_VIEW, shadowOf(index).getNextStartedActivity().getAction());
		// A new home screen is started because the first one was ended by the previous press.
		index();
		assertTrue(Host.exits(() -> press(dialog(2), DialogInterface.BUTTON_NEGATIVE, "忽略")));
	}
}
