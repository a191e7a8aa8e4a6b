package com.android.util.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.util.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * A pull-to-refresh ListView. Its loading views are the list's header and footer rows, so the
 * first item is at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new InternalListView(context, attrs);
		listView.setId(android.R.id.list);
		listView.addHeaderView(mHeaderLayout, null, false);
		listView.addFooterView(mFooterLayout, null, false);
		return listView;
	}

	/**
	 * The hidden header row, of no height, may be left out of the layout, so the first item at
	 * the top counts as the start too; likewise the last item for the end.
	 */
	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = mRefreshableView;
		View first = lv.getChildAt(0);
		return isEmpty() || lv.getFirstVisiblePosition() <= 1 && (first == null || first.getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = mRefreshableView;
		View last = lv.getChildAt(lv.getChildCount() - 1);
		return isEmpty() || lv.getLastVisiblePosition() >= lv.getCount() - 2 && last != null
				&& last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	private boolean isEmpty() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		return adapter == null || adapter.isEmpty();
	}

	@Override
	protected void onPull(boolean start) {
		mRefreshableView.setSelection(start ? 0 : mRefreshableView.getCount() - 1);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * Moves the empty view over the list into this frame, where a pull on it refreshes too.
	 */
	public void setEmptyView(View emptyView) {
		ViewParent parent = emptyView.getParent();
		if (parent != this) {
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(emptyView);
			}
			addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(emptyView);
	}

	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
