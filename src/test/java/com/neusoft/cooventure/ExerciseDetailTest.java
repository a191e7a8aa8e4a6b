/*
 * Drives the activity detail screen from the home list. home() boots the app and waits for a given
 * row count, and open() taps a row and starts the detail it requested. The tests check the page
 * URL, the sign-up button's text, state and background for each status, the result dialog for a
 * first and a repeated sign-up, and the share chooser. Any Host.login must come before home(),
 * because the row count depends on who is logged in.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.util.pulltorefresh.PullToRefreshListView;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.dialog.ApplyDialogActivity;

import org.junit.Test;

public class ExerciseDetailTest extends HostTest {

	/** Opens the home page and waits for a list of the given number of rows. */
	private static ListView home(Activity[] index, int rows) throws Exception {
		// The index activity goes out through index[0], so callers can open the activities it
		// requests.
		index[0] = Host.launch();
		// Drops what the login screen asked for.
		while (shadowOf(index[0]).getNextStartedActivity() != null) {
		}
		final ListView list = ((PullToRefreshListView) index[0].findViewById(R.id.indexPage1_listView)).getRefreshableView();
		// getCount includes the header and footer, so 10 data rows give rows + 2 = 12.
		Host.waitFor(() -> list.getCount() == rows + 2);
		return list;
	}

	/** Taps the row at this position (1 is the first activity) and starts the detail it opens. */
	private static Activity open(Activity index, ListView list, int position) throws Exception {
		// Positions count the header, so position 1 is data row 0. No view is passed, and the id
		// equals the position.
		list.performItemClick(null, position, position);
		return Host.next(index);
	}

	@Test
	public void detailShowsThePageAndTheButtonPerStatus() throws Exception {
		Activity[] index = new Activity[1];
		ListView list = home(index, 10);
		Activity detail = open(index[0], list, 1);
		// The WebView loads Config.EXERCISE_DETAIL_CONFIG followed by the activity id, which is 1
		// for the first row.
		assertEquals(Config.EXERCISE_DETAIL_CONFIG + "1", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("活动详情", Host.text(detail.getWindow().getDecorView(), R.id.title_center));
		Button button = (Button) detail.findViewById(R.id.webViewButton);
		// An open activity shows its sign-up count inside the button text.
		assertEquals("立即报名(1人已报名)", button.getText().toString());
		button.performClick();
		// With no user logged in, a tap only toasts a request to log in and signs nobody up.
		assertEquals("请登录后再报名", Host.toast());
		String[] closed = { "报名结束", "活动结束", "活动取消" };
		for (int i = 0; i < 3; i++) {
			// Positions 3, 4 and 5 are the three closed states in the order of closed. Each one is
			// unclickable and uses the gray_button background.
			button = (Button) open(index[0], list, 3 + i).findViewById(R.id.webViewButton);
			assertEquals(closed[i], button.getText().toString());
			assertFalse(button.isClickable());
			assertEquals(R.drawable.gray_button, shadowOf(button.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void signUpShowsTheResultAndCountsTheUser() throws Exception {
		Host.login("zhangsan", "123456");
		Activity[] index = new Activity[1];
		// Logged in, the list has 7 data rows, and position 6 is an open activity with no sign-ups
		// yet.
		ListView list = home(index, 7);
		final Activity detail = open(index[0], list, 6);
		final Button button = (Button) detail.findViewById(R.id.webViewButton);
		assertEquals("立即报名(0人已报名)", button.getText().toString());
		button.performClick();
		Activity dialog = result(detail);
		assertEquals("报名成功", Host.text(dialog.getWindow().getDecorView(), R.id.applyDialogText));
		assertEquals(R.drawable.apply_succeed, shadowOf(((ImageView) dialog.findViewById(R.id.applyDialogImage)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, dialog.findViewById(R.id.applyDialogMessage).getVisibility());
		// The count in the button is refreshed asynchronously after a successful sign-up, so the
		// test polls for it.
		Host.waitFor(() -> button.getText().toString().equals("立即报名(1人已报名)"));

		// A second sign-up by the same user fails, and the message line becomes visible with the
		// reason.
		button.performClick();
		dialog = result(detail);
		assertEquals("报名失败", Host.text(dialog.getWindow().getDecorView(), R.id.applyDialogText));
		assertEquals("您已报名该活动", Host.text(dialog.getWindow().getDecorView(), R.id.applyDialogMessage));
		Host.click(dialog, R.id.applyDialogClose);
		assertTrue(dialog.isFinishing());
	}

	/**
	 * The sign-up reply arrives on the main looper, so the test waits until the detail has
	 * requested an activity before starting it.
	 */
	private static Activity result(final Activity detail) throws Exception {
		Host.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Activity dialog = Host.next(detail);
		assertTrue(dialog instanceof ApplyDialogActivity);
		return dialog;
	}

	@Test
	public void shareHandsTitleAndPageToTheSendChooser() throws Exception {
		Activity[] index = new Activity[1];
		ListView list = home(index, 10);
		Activity detail = open(index[0], list, 2);
		Host.click(detail, R.id.title_right);
		// The chooser intent is read from the application's shadow, not the detail's.
		Intent chooser = shadowOf((Application) Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("春季运动会", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text ends with the detail URL for id 2 followed by &st=1.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.EXERCISE_DETAIL_CONFIG + "2&st=1"));
	}
}
