/*
 * Lists the home screen's first tab by launching the app, waiting until its activity list has
 * loaded, and printing the screen title followed by one line per row with the row's title, part
 * name, time, second part name and status joined by " | ".
 */
package com.neusoft.cooventure;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.util.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README), not a test: boots the app under Robolectric as Android would,
 * against the stub server, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity index = Host.launch();
		final ListView list = ((PullToRefreshListView) index.findViewById(R.id.indexPage1_listView)).getRefreshableView();
		// The adapter here wraps the rows with header views, so its count includes them; waiting
		// for more than one item waits past them.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		System.out.println("== " + index.getClass().getSimpleName() + ": " + Host.text(index.getWindow().getDecorView(), R.id.title_center));
		// Unwraps the header adapter so the loop walks only the data rows.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			System.out.println(Host.text(row, R.id.Item_IndexPage1_TitleText) + " | " + Host.text(row, R.id.Item_IndexPage1_PartName) + " | "
					+ Host.text(row, R.id.Item_IndexPage1_PartTime) + " | " + Host.text(row, R.id.Item_IndexPage1_PartName1) + " | "
					+ Host.text(row, R.id.Item_IndexPage1_Status));
		}
	}
}
