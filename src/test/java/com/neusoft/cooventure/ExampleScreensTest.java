/*
 * Checks three things. MainActivity builds ten buttons with ids 2000 to 2009, the first opens
 * WelcomeActivity, and the second logs a device line and a screen-size line under the tag TAG. The
 * share dialog stays open after both of its choices and finishes only on cancel, with the
 * UmStatistics calls run around it.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.Button;

import com.neusoft.cooventure.activity.start.WelcomeActivity;
import com.neusoft.cooventure.dialog.ShareDialogActivity;
import com.neusoft.cooventure.umeng.UmStatistics;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The debug screen MainActivity, ShareDialogActivity and the analytics calls. */
public class ExampleScreensTest extends HostTest {

	@Test
	public void mainActivityOpensWelcomeAndLogsTheDevice() throws Exception {
		// Granted before start, so nothing the screen does under READ_PHONE_STATE is refused.
		shadowOf((Application) Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity main = Host.start(new Intent(Host.app(), MainActivity.class));
		for (int i = 0; i < 10; i++) {
			// Button i has id 2000 + i, so id 2003 reads Button_3.
			assertEquals("Button_" + i, ((Button) main.findViewById(2000 + i)).getText().toString());
		}
		Host.click(main, 2000);
		assertTrue(Host.next(main) instanceof WelcomeActivity);

		Host.click(main, 2001);
		// The second-to-last entry under TAG is the device line and the last is the screen size,
		// so these two logs must keep this order.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
		String device = logs.get(logs.size() - 2).msg;
		assertTrue(device.startsWith("1.0"));
		// Model, release and SDK are joined with no separators, after a prefix that starts with
		// 1.0.
		assertTrue(device.endsWith(Build.MODEL + Build.VERSION.RELEASE + Build.VERSION.SDK));
		// Width and height are joined by ===, so a 480 by 800 screen logs 480===800.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels + "===" + main.getResources().getDisplayMetrics().heightPixels,
				logs.get(logs.size() - 1).msg);
	}

	@Test
	public void shareDialogOffersTwoChoicesAndCancelCloses() throws Exception {
		Activity share = Robolectric.buildActivity(ShareDialogActivity.class).setup().get();
		UmStatistics.init(share);
		UmStatistics.resumeDo(share);
		Host.click(share, R.id.shareDialogText1);
		Host.click(share, R.id.shareDialogText2);
		// Neither choice finishes the dialog.
		assertFalse(share.isFinishing());
		assertEquals("取消", Host.text(share.getWindow().getDecorView(), R.id.shareDialogCancel));
		Host.click(share, R.id.shareDialogCancel);
		assertTrue(share.isFinishing());
		// The pause call comes after the resume call, around the dialog's use.
		UmStatistics.pauseDo(share);
	}
}
