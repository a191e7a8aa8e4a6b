/*
 * Tests the 我的活动 list reached from the personal page: zhangsan's sign-ups and their status labels,
 * the detail page each row opens with its button and share action, and that a pull which fails
 * offline or is refused by the server still ends, so a second pull reports the same message.
 * myActivities logs in, drains the intents queued at launch and clicks through to the list.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.util.pulltorefresh.PullToRefreshListView;
import com.neusoft.cooventure.config.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyExerciseTest extends HostTest {

	/** 我的活动 of zhangsan, as the personal page opens it. */
	private static Activity myActivities() throws Exception {
		Host.login("zhangsan", "123456");
		Activity index = Host.launch();
		// Draining every queued intent ensures the next one read is the one the 我的活动 row starts.
		while (shadowOf(index).getNextStartedActivity() != null) {
		}
		Host.click(index, R.id.index_bottom_personal);
		Host.click(index, R.id.index_page2_exercise);
		return Host.next(index);
	}

	@Test
	public void myActivitiesListTheSignUpsAndOpenTheirDetail() throws Exception {
		Activity mine = myActivities();
		PullToRefreshListView pull = (PullToRefreshListView) mine.findViewById(R.id.myExerciseList);
		final ListView list = pull.getRefreshableView();
		// The count is taken on the ListView itself, so header views are included; the status
		// labels are read from positions 1 to 4.
		Host.waitFor(() -> list.getCount() == 6);
		String[] states = { "已签到", "未签到", "活动结束", "活动取消" };
		for (int i = 0; i < 4; i++) {
			assertEquals(states[i], Host.text(list.getAdapter().getView(i + 1, null, list), R.id.Item_myExercise_Status));
		}
		Host.pull(pull, false);
		assertEquals("已显示全部", Host.toast());

		// Position 4 opens detail id 5, a cancelled activity: its button reads 活动取消 and no share
		// action is offered.
		list.performItemClick(null, 4, 4);
		Activity detail = Host.next(mine);
		assertEquals(Config.EXERCISE_DETAIL_CONFIG + "5", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("活动取消", Host.text(detail.getWindow().getDecorView(), R.id.webViewButton));
		assertEquals("", Host.text(detail.getWindow().getDecorView(), R.id.title_right));

		// Position 2 is an activity the user is signed up to, so the page shows 已经报名 and offers
		// 分享.
		list.performItemClick(null, 2, 2);
		detail = Host.next(mine);
		assertEquals("已经报名", Host.text(detail.getWindow().getDecorView(), R.id.webViewButton));
		assertEquals("分享", Host.text(detail.getWindow().getDecorView(), R.id.title_right));
		Host.click(detail, R.id.title_right);
		// Sharing starts a chooser; the send intent is its EXTRA_INTENT, carrying the activity's
		// title and a link ending in the detail URL plus &st=1.
		Intent send = shadowOf((Application) Host.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("春季运动会", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.EXERCISE_DETAIL_CONFIG + "2&st=1"));
	}

	@Test
	public void aFailedOrRefusedPullEndsSoTheListCanBePulledAgain() throws Exception {
		Activity mine = myActivities();
		PullToRefreshListView pull = (PullToRefreshListView) mine.findViewById(R.id.myExerciseList);
		Host.waitFor(() -> pull.getRefreshableView().getCount() == 6);
		Host.offline(() -> {
			Host.pull(pull, true);
			Host.said("网络无法连接");
			// Toasts are reset between pulls, so the second 网络无法连接 proves the second pull ran and
			// ended rather than being a leftover.
			ShadowToast.reset();
			Host.pull(pull, true);
			Host.said("网络无法连接");
		});
		// The server forgets the session, so it refuses the list.
		Host.SERVER.reset();
		ShadowToast.reset();
		Host.pull(pull, true);
		Host.said("请重新登录");
		ShadowToast.reset();
		// A second refused pull that reports the same message shows the first refusal also ended
		// the refresh.
		Host.pull(pull, true);
		Host.said("请重新登录");
	}
}
