/*
 * Covers the home list against the stub server. It checks row content and badge colors, pictures
 * that arrive late, paging by pull-up until the server has no more, and reloading by pull-down. It
 * also checks the empty view, the student tabs, a failed pull-up being retried, push setup and the
 * exit prompt on back. Counts include the header and footer, so 12 means 10 data rows and 17 means
 * 15: a first page of 10 and a second of 5.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.android.util.pulltorefresh.PullToRefreshListView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeListTest extends HostTest {

	@Test
	public void homeListShowsPicturesAndPagesToTheEnd() throws Exception {
		Activity index = Host.launch();
		PullToRefreshListView pull = (PullToRefreshListView) index.findViewById(R.id.indexPage1_listView);
		final ListView list = pull.getRefreshableView();
		Host.waitFor(() -> list.getCount() == 12);
		// Through the HeaderViewListAdapter, position 1 is the first data row after the header.
		View row = ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list);
		assertEquals("学生活动中心", Host.text(row, R.id.Item_IndexPage1_PartName));
		assertEquals("活动时间:2024-05-20 19:00", Host.text(row, R.id.Item_IndexPage1_PartTime));
		assertEquals("主办单位:校团委", Host.text(row, R.id.Item_IndexPage1_PartName1));
		assertEquals(index.getResources().getColor(R.color.blue), badge(row));
		// badge reads the status background color. It is blue for the first row and gray_bg for
		// the row at position 4.
		assertEquals(index.getResources().getColor(R.color.gray_bg), badge(((HeaderViewListAdapter) list.getAdapter()).getView(4, null, list)));
		final ImageView image = (ImageView) row.findViewById(R.id.Item_IndexPage1_ImageView);
		// The picture comes through Volley's image loader. Each poll advances the main looper by
		// 100 ms so delayed posts run, until a bitmap is set.
		Host.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return image.getDrawable() instanceof BitmapDrawable;
		});

		// Pull-up with the last item shown asks for page two, growing 10 rows to 15.
		Host.pull(pull, false);
		Host.waitFor(() -> list.getCount() == 17);
		// Through the raw adapter, position 11 is data row 10, the first row of page two.
		assertEquals("机器人挑战赛", Host.text(list.getAdapter().getView(11, null, list), R.id.Item_IndexPage1_TitleText));
		// Page two was short, so a further pull-up only toasts and leaves the count alone.
		Host.pull(pull, false);
		assertEquals("已显示全部", Host.toast());
		// Pull-down reloads page one and resets paging, so the next pull-up asks for page two
		// again and reaches 17.
		Host.pull(pull, true);
		Host.waitFor(() -> list.getCount() == 12);
		Host.pull(pull, false);
		Host.waitFor(() -> list.getCount() == 17);
		assertEquals(View.GONE, index.findViewById(R.id.index_page1_emptyView).getVisibility());
	}

	private static int badge(View row) {
		return ((ColorDrawable) row.findViewById(R.id.Item_IndexPage1_Status).getBackground()).getColor();
	}

	@Test
	public void anEmptyReplyShowsTheEmptyView() throws Exception {
		// wujiu is an activated student of a school without activities.
		Host.login("wujiu", "123456");
		Activity index = Host.launch();
		PullToRefreshListView pull = (PullToRefreshListView) index.findViewById(R.id.indexPage1_listView);
		final ListView list = pull.getRefreshableView();
		Host.waitFor(() -> list.getAdapter() != null);
		View empty = index.findViewById(R.id.index_page1_emptyView);
		// The empty view sits inside the pull container, and while it shows, the list is hidden.
		assertSame(pull, empty.getParent());
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void studentTabsListTheSchoolOrAllAndPullsFollowTheTab() throws Exception {
		// A logged-in user gets the tabbed title bar instead of the logged-out one.
		Host.login("zhangsan", "123456");
		Activity index = Host.launch();
		assertEquals(View.VISIBLE, index.findViewById(R.id.loginTitle).getVisibility());
		assertEquals(View.GONE, index.findViewById(R.id.unLoginTitle).getVisibility());
		PullToRefreshListView pull = (PullToRefreshListView) index.findViewById(R.id.indexPage1_listView);
		final ListView list = pull.getRefreshableView();
		// Tab 1 lists 7 data rows. Tab 2 lists 10 and pages to 15 like the logged-out list.
		Host.waitFor(() -> list.getCount() == 9);
		Host.click(index, R.id.login_Title_Tab2);
		Host.waitFor(() -> list.getCount() == 12);
		Host.pull(pull, false);
		Host.waitFor(() -> list.getCount() == 17);
		Host.pull(pull, true);
		Host.waitFor(() -> list.getCount() == 12);
		Host.click(index, R.id.login_Title_Tab1);
		Host.waitFor(() -> list.getCount() == 9);
		// Tab 1's 7 rows are all it has, so pull-up ends at once with the toast.
		Host.pull(pull, false);
		assertEquals("已显示全部", Host.toast());
	}

	@Test
	public void aTabSwitchAfterPagingStartsItsTabAtPageOne() throws Exception {
		Host.login("zhangsan", "123456");
		Activity index = Host.launch();
		PullToRefreshListView pull = (PullToRefreshListView) index.findViewById(R.id.indexPage1_listView);
		final ListView list = pull.getRefreshableView();
		Host.waitFor(() -> list.getCount() == 9);
		// Tab 2 is left on page two and then revisited. It must start again at page one (12), and
		// it must still allow exactly one more page, not zero.
		Host.click(index, R.id.login_Title_Tab2);
		Host.waitFor(() -> list.getCount() == 12);
		Host.pull(pull, false);
		Host.waitFor(() -> list.getCount() == 17);
		Host.click(index, R.id.login_Title_Tab1);
		Host.waitFor(() -> list.getCount() == 9);
		Host.click(index, R.id.login_Title_Tab2);
		Host.waitFor(() -> list.getCount() == 12);
		Host.pull(pull, false);
		Host.waitFor(() -> list.getCount() == 17);
		Host.pull(pull, false);
		assertEquals("已显示全部", Host.toast());
		Host.click(index, R.id.login_Title_Tab1);
		Host.waitFor(() -> list.getCount() == 9);
	}

	@Test
	public void aFailedPullUpEndsAndTheNextPullAsksThatPageAgain() throws Exception {
		Activity index = Host.launch();
		PullToRefreshListView pull = (PullToRefreshListView) index.findViewById(R.id.indexPage1_listView);
		final ListView list = pull.getRefreshableView();
		Host.waitFor(() -> list.getCount() == 12);
		// With the server stopped, the pull-up fails with a toast. The failed page is not counted
		// as loaded, so the next pull asks for page two again and gets 17.
		Host.offline(() -> {
			Host.pull(pull, false);
			Host.said("网络无法连接");
		});
		Host.pull(pull, false);
		Host.waitFor(() -> list.getCount() == 17);
	}

	@Test
	public void pushIsSetUpAndTheLoggedInUserRegistered() throws Exception {
		// Push is set up when the application is created, before any launch, and builder 2 uses
		// the custom notification layout.
		assertSame(Host.app(), JPushInterface.initContext);
		assertSame(Host.app(), JPushInterface.builders.get(2).context);
		assertEquals(R.layout.customer_notitfication_layout, JPushInterface.builders.get(2).layoutId);
		// The alias is cleared first, so a logged-out launch that registers nothing shows as null.
		JPushInterface.alias = null;
		Host.launch();
		assertNull(JPushInterface.alias);
		Host.login("zhangsan", "123456");
		Host.launch();
		// After login, a launch registers alias 1 and the single tag 10001.
		assertEquals("1", JPushInterface.alias);
		assertEquals(Collections.singleton("10001"), JPushInterface.tags);
	}

	@Test
	public void backOnTheHomePageAsksBeforeLeavingTheApp() throws Exception {
		Activity index = Host.launch();
		index.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定退出应用", shadowOf(dialog).getMessage());
		// The negative button only dismisses the prompt, and the activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(index.isFinishing());
		index.onBackPressed();
		final AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button both finishes the activity and calls System.exit. Host.exits refuses
		// the exit and reports it as true.
		assertTrue(Host.exits(() -> {
			again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}));
		assertTrue(index.isFinishing());
	}
}
