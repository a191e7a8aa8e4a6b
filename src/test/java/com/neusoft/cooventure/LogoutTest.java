/*
 * Checks logging out from the personal page: a negative answer to the confirm dialog keeps the
 * user logged in, while a positive one clears LoginModel, finishes the home screen and restarts
 * the app at WelcomeActivity. The test follows the restart through the welcome delay to a new home
 * screen, checks its logged-out tab leads to SelectLoginActivity, then logs in lisi, whose page
 * hides the student number. answer is the shared tap-and-reply step.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.neusoft.cooventure.activity.login.SelectLoginActivity;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.start.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogoutTest extends HostTest {

	@Test
	public void logoutEmptiesTheUserAndStartsTheAppAgain() throws Exception {
		Host.login("zhangsan", "123456");
		// The home screen is the activity the application was last asked to start, read from its
		// shadow and launched here.
		Activity index = Host.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		Host.click(index, R.id.index_bottom_personal);
		answer(index, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(LoginModel.getInstance().isLogin());
		assertFalse(index.isFinishing());
		answer(index, DialogInterface.BUTTON_POSITIVE);
		assertFalse(LoginModel.getInstance().isLogin());
		// Logout empties the stored user's fields rather than the bean itself: getUserInfo stays
		// non-null while its id is null.
		assertNull(LoginModel.getInstance().getUserInfo().getUserId());
		assertTrue(index.isFinishing());
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
		Activity welcome = Host.start(restart);
		// The welcome screen moves on only as main-looper time passes, so 3 seconds are idled
		// before the next activity is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity again = Host.next(welcome);
		Host.click(again, R.id.index_bottom_personal);
		assertTrue(Host.next(again) instanceof SelectLoginActivity);
		Host.login("lisi", "123456");
		Host.click(again, R.id.index_bottom_personal);
		assertEquals("lisi", Host.text(again.getWindow().getDecorView(), R.id.indexPage2_userName));
		// lisi has no student number, so that row is hidden after the second login.
		assertEquals(View.GONE, again.findViewById(R.id.indexPage2_StudentNumber).getVisibility());
	}

	/** Taps 注销 on the personal page and answers the dialog with the given button. */
	private static void answer(Activity index, int button) {
		Host.click(index, R.id.index_page2_logout);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper runs the work the dialog click posted, such as finishing and
		// restarting, before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
