/*
 * Tests small helpers against Robolectric's application and resources. Preference values and the
 * image switch are written and then read back through new calls or new instances, which shows they
 * persist. App details are compared with the manifest's version and with the device values
 * Robolectric reports. The activity-stack test adds and removes real Robolectric activities and
 * checks their order and that clearing the stack finishes them.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.base.ActivityStack;
import com.android.util.LocalAppInfo;
import com.android.util.SetTextUtil;
import com.android.util.tools.ImgLoadSwitch;
import com.android.util.tools.Preset;
import com.android.util.view.ViewUtil;
import com.neusoft.cooventure.activity.personal.AboutActivity;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.util.SystemUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Preferences, device details, text and view helpers, and the activity stack. */
public class UtilTest extends HostTest {

	@Test
	public void presetAndImageSwitchKeepWhatWasStored() {
		// Nothing is stored under a key until it is written, and writing one key leaves the other
		// unset.
		assertNull(Preset.getString(Host.app(), Preset.P.p1));
		Preset.updateString(Host.app(), Preset.P.p1, "滨海大学");
		assertEquals("滨海大学", Preset.getString(Host.app(), Preset.P.p1));
		assertNull(Preset.getString(Host.app(), Preset.P.p2));

		ImgLoadSwitch loadSwitch = new ImgLoadSwitch(Host.app());
		assertTrue(loadSwitch.isLoadImg());
		loadSwitch.setLoadImgFlag(false);
		// A fresh instance reads false, so the flag is persisted rather than held in the object.
		assertFalse(new ImgLoadSwitch(Host.app()).isLoadImg());
	}

	@Test
	public void appAndDeviceDetailsComeFromTheManifestAndHost() {
		assertEquals("1.0", LocalAppInfo.getVersionName(Host.app()));
		assertEquals("1.0", SystemUtil.getAppVersionName(Host.app()));
		// The manifest's versionCode is 10.
		assertEquals(10, LocalAppInfo.getVersionCode(Host.app()));
		// The two checks pin the boundary: "11" is above the versionCode and counts, "10" equals
		// it and does not.
		assertTrue(LocalAppInfo.getVersionBoolean(Host.app(), "11"));
		assertFalse(LocalAppInfo.getVersionBoolean(Host.app(), "10"));
		assertEquals("Android " + Build.VERSION.RELEASE, LocalAppInfo.getVersionRelease());
		assertEquals(Build.MODEL, SystemUtil.getPhoneModel());
		Point screen = SystemUtil.getScreen(Host.app());
		assertEquals(Host.app().getResources().getDisplayMetrics().widthPixels, screen.x);
		assertEquals(Host.app().getResources().getDisplayMetrics().heightPixels, screen.y);
	}

	@Test
	public void textAndTitleHelpers() {
		TextView view = new TextView(Host.app());
		assertTrue(SetTextUtil.setText(view, "张三"));
		// The text "null" is treated as empty: the call returns false and leaves the view blank.
		assertFalse(SetTextUtil.setText(view, "null"));
		assertEquals("", view.getText().toString());
		assertTrue(SetTextUtil.setText(view, "张三", "姓名："));
		assertEquals("姓名：张三", view.getText().toString());
		// A null value returns false and keeps the previous text instead of writing only the
		// prefix.
		assertFalse(SetTextUtil.setText(view, null, "姓名："));
		assertEquals("姓名：张三", view.getText().toString());
		SetTextUtil.setImageLable("2", view);
		assertEquals(View.VISIBLE, view.getVisibility());
		// "0" hides the label while "1" and "2" show it.
		SetTextUtil.setImageLable("0", view);
		assertEquals(View.GONE, view.getVisibility());
		SetTextUtil.setImageLable("1", view);
		assertEquals(View.VISIBLE, view.getVisibility());

		ColorDrawable icon = new ColorDrawable();
		icon.setBounds(0, 0, 40, 40);
		view.setCompoundDrawables(icon, null, null, null);
		// The icon is pushed down by 1.5 dp truncated to whole pixels; at density 1.0 that is 1,
		// giving bounds (0, 1, 40, 41).
		int shift = (int) (1.5 * view.getResources().getDisplayMetrics().density);
		assertSame(view, ViewUtil.configureTitleStyle1(view));
		assertEquals(new android.graphics.Rect(0, shift, 40, 40 + shift), icon.getBounds());
	}

	@Test
	public void activityStackKeepsEachOnceWithTheLastOnTop() {
		ActivityStack stack = ActivityStack.getInstance();
		// The test depends on starting with an empty stack.
		assertTrue(stack.isStackEmpty());
		FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		stack.addActivity(first);
		FragmentActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Setting up the about activity alone puts it on top, without an explicit add.
		assertSame(about, stack.theLastActivity());
		// Adding an activity already on the stack moves it to the top instead of adding it twice.
		stack.addActivity(first);
		assertSame(first, stack.theLastActivity());
		stack.removeActivity(first);
		assertSame(about, stack.theLastActivity());
		assertTrue(stack.hasInStack(AboutActivity.class));
		// BaseActivity itself was never put on the stack.
		assertFalse(stack.hasInStack(BaseActivity.class));
		stack.addActivity(first);
		stack.removeAll();
		// Clearing the stack finishes every activity on it.
		assertTrue(first.isFinishing());
		assertTrue(about.isFinishing());
	}
}
