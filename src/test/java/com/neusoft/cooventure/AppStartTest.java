/*
 * Robolectric tests of a cold start. Host.launch boots the manifest's launcher and follows it to
 * IndexActivity. The tests check the fragment it shows, the highlighted home tab, and the home
 * list that is filled from the stub server.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.pulltorefresh.PullToRefreshListView;
import com.neusoft.cooventure.fragment.page.Indexpage1;

import org.junit.Test;

public class AppStartTest extends HostTest {

	@Test
	public void bootsThroughTheLauncherToTheHomePage() throws Exception {
		Activity index = Host.launch();
		assertTrue(index instanceof IndexActivity);
		// R.id.id_content holds the current page fragment, and the home page is Indexpage1.
		assertTrue(((FragmentActivity) index).getSupportFragmentManager().findFragmentById(R.id.id_content) instanceof Indexpage1);
		TextView home = (TextView) index.findViewById(R.id.index_bottom_home_textView);
		// The selected bottom tab's label is drawn in R.color.blue.
		assertEquals(index.getResources().getColor(R.color.blue), home.getCurrentTextColor());
	}

	@Test
	public void homeListShowsTheServersActivitiesWithTheirBadges() throws Exception {
		Activity index = Host.launch();
		final ListView list = ((PullToRefreshListView) index.findViewById(R.id.indexPage1_listView)).getRefreshableView();
		// Rows come back through Volley on the main looper, so the test polls for the adapter
		// instead of reading it at once.
		Host.waitFor(() -> list.getAdapter() != null);
		// The pull list wraps its rows with a header and a footer. getWrappedAdapter gives only
		// the data rows, numbered from 0, so a logged-out user sees 10.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(10, rows.getCount());
		assertEquals("校园歌手大赛", Host.text(rows.getView(0, null, list), R.id.Item_IndexPage1_TitleText));
		// Row 0 is open, and rows 2 and 3 carry the two closed badges, each set from that
		// activity's state on the server.
		assertEquals("立即报名", Host.text(rows.getView(0, null, list), R.id.Item_IndexPage1_Status));
		assertEquals("报名结束", Host.text(rows.getView(2, null, list), R.id.Item_IndexPage1_Status));
		assertEquals("活动结束", Host.text(rows.getView(3, null, list), R.id.Item_IndexPage1_Status));
	}
}
