/*
 * Tests the system-message and school-notice lists opened from the personal page. open clicks a
 * row and waits until the list has rows; pull finds either screen's PullToRefreshListView, and
 * rows unwraps its HeaderViewListAdapter to the app's own adapter, so counts leave out header and
 * footer views. unread renders one row and checks its marker. As the counts show, Host.pull with
 * false appends the next page and with true reloads the first.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.util.pulltorefresh.PullToRefreshListView;
import com.neusoft.cooventure.activity.personal.MessageActivity;
import com.neusoft.cooventure.config.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class MessageTest extends HostTest {

	/** Opens the screen a row of the personal page leads to and waits for its first page. */
	private static Activity open(Activity index, int row) throws Exception {
		Host.click(index, row);
		Activity screen = Host.next(index);
		Host.waitFor(() -> rows(screen) != null && rows(screen).getCount() > 0);
		return screen;
	}

	private static PullToRefreshListView pull(Activity screen) {
		// The screens are told apart by type alone: anything that is not a MessageActivity is
		// taken to be the notice screen.
		return (PullToRefreshListView) screen.findViewById(screen instanceof MessageActivity ? R.id.messageList : R.id.noticeList);
	}

	private static ListAdapter rows(Activity screen) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) pull(screen).getRefreshableView().getAdapter();
		// The adapter is null until the first page arrives, which is why open's wait checks for
		// null first.
		return a == null ? null : a.getWrappedAdapter();
	}

	private static boolean unread(Activity screen, int i) {
		ListView list = pull(screen).getRefreshableView();
		// A null convertView makes getView build a fresh row, so the marker reflects the adapter's
		// current data.
		return rows(screen).getView(i, null, list).findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE;
	}

	@Test
	public void systemMessagesPageAndAReadOneLosesItsMarkerAndCount() throws Exception {
		Activity index = PersonalPageTest.personalPage("zhangsan");
		Activity messages = open(index, R.id.message_system);
		// The first page holds 10 messages, the next pull brings the total to 12, and a further
		// pull finds nothing more.
		assertEquals(10, rows(messages).getCount());
		assertTrue(unread(messages, 0));

		Host.pull(pull(messages), false);
		Host.waitFor(() -> rows(messages).getCount() == 12);
		Host.pull(pull(messages), false);
		assertEquals("已显示全部", Host.toast());

		// List position 1 is the first message, because the header view takes position 0; that
		// message is read once opened.
		pull(messages).getRefreshableView().performItemClick(null, 1, 0);
		Activity detail = Host.next(messages);
		Host.waitFor(() -> !Host.text(detail.getWindow().getDecorView(), R.id.messageDetails_title).isEmpty());
		View page = detail.getWindow().getDecorView();
		assertEquals("欢迎使用校园活动", Host.text(page, R.id.messageDetails_title));
		assertEquals("活动时间:2024-03-01 09:00", Host.text(page, R.id.messageDetails_time));
		assertEquals("完善个人资料后即可报名本校活动。", Host.text(page, R.id.messageDetails_textDetail));
		Host.click(detail, R.id.title_leftView);
		assertTrue(detail.isFinishing());

		Host.pull(pull(messages), true);
		// After the reload, the first row, the message just read, has lost its marker while the
		// second keeps it.
		Host.waitFor(() -> rows(messages).getCount() == 10 && !unread(messages, 0));
		assertTrue(unread(messages, 1));
		// The tab makes a new page, which asks for the count again.
		Host.click(index, R.id.index_bottom_personal);
		View page2 = ((FragmentActivity) index).getSupportFragmentManager().findFragmentById(R.id.id_content).getView();
		// Reading one message brings the system unread count from 12 to 11.
		Host.waitFor(() -> "11".equals(Host.text(page2, R.id.message_systemUnread)));
	}

	@Test
	public void noticesOfTheSchoolPageAndOneOpensItsPage() throws Exception {
		Activity index = PersonalPageTest.personalPage("zhangsan");
		Activity notices = open(index, R.id.message_notice);
		assertEquals(10, rows(notices).getCount());
		Host.pull(pull(notices), false);
		Host.waitFor(() -> rows(notices).getCount() == 11);

		// Position 11 is the notice that arrived with the second page, again counting the header
		// at position 0; its detail URL ends in 111.
		pull(notices).getRefreshableView().performItemClick(null, 11, 0);
		Activity detail = Host.next(notices);
		String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(Config.NOTICEDETAIL_CONFIG + "111", url);
		// Fetching the loaded URL checks that the page served for it names the notice.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("寒假放假通知"));
		}
	}
}
