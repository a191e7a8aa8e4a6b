package com.android.util.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.util.R;

/**
 * A frame around a view that can be pulled: dragged down while the view shows its start, or up
 * while it shows its end, it grows a loading view; let go past RELEASE_DP it refreshes and calls
 * the listener, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
	/** Finger travel for each pixel the loading view grows. */
	private static final float FRICTION = 2.0f;
	private static final int RELEASE_DP = 50;

	/** The ends that may be pulled. */
	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final LoadingLayout mHeaderLayout;
	protected final LoadingLayout mFooterLayout;
	protected final T mRefreshableView;
	private final int mTouchSlop;
	private final int mReleaseDistance;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private float mStartY;
	/** 1 while the start is pulled, -1 while the end is, else 0. */
	private int mPull;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaseDistance = (int) (RELEASE_DP * getResources().getDisplayMetrics().density);
	}

	/** Builds the pulled view, which shows mHeaderLayout and mFooterLayout. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Called while a loading view grows, to keep it in sight. */
	protected abstract void onPull(boolean start);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.setState(LoadingLayout.RESET, 0);
		mFooterLayout.setState(LoadingLayout.RESET, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		float y = ev.getY();
		if (action == MotionEvent.ACTION_DOWN) {
			mStartY = y;
			mPull = 0;
		} else if (action == MotionEvent.ACTION_MOVE && mPull == 0 && !mRefreshing) {
			float d = y - mStartY;
			if (d > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
				mPull = 1;
			} else if (d < -mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
				mPull = -1;
			} else if (Math.abs(d) > mTouchSlop) {
				// The view scrolls; a pull counts from where it reaches its end.
				mStartY = y;
			}
			if (mPull != 0) {
				// The pulled view lets go of the gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
		}
		if (mPull == 0) {
			// The gesture stays here even where no child takes it, as over an empty view.
			return super.dispatchTouchEvent(ev) || action == MotionEvent.ACTION_DOWN;
		}
		LoadingLayout layout = mPull > 0 ? mHeaderLayout : mFooterLayout;
		int distance = (int) Math.max(0, (y - mStartY) * mPull / FRICTION);
		if (action == MotionEvent.ACTION_MOVE) {
			layout.setState(distance > mReleaseDistance ? LoadingLayout.RELEASE : LoadingLayout.PULL, distance);
			onPull(mPull > 0);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			boolean start = mPull > 0;
			mPull = 0;
			mRefreshing = action == MotionEvent.ACTION_UP && distance > mReleaseDistance;
			layout.setState(mRefreshing ? LoadingLayout.REFRESHING : LoadingLayout.RESET, 0);
			if (mRefreshing && mListener != null) {
				if (start) {
					mListener.onPullDownToRefresh(this);
				} else {
					mListener.onPullUpToRefresh(this);
				}
			}
		}
		return true;
	}

	/**
	 * The loading view at the start or the end: labels of R.string.pull_to_refresh_*, grown by
	 * padding as it is pulled, of no height when reset.
	 */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		static final int RESET = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
		private final boolean mStart;
		private final ImageView mImage;
		private final ProgressBar mProgress;
		private final LinearLayout mTexts;
		private final TextView mText;
		private final TextView mSubText;
		private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;
		private int mState, mDistance;

		LoadingLayout(Context context, boolean start) {
			super(context);
			mStart = start;
			setGravity(Gravity.CENTER);
			mImage = new ImageView(context);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mTexts = new LinearLayout(context);
			mTexts.setOrientation(VERTICAL);
			mTexts.setGravity(Gravity.CENTER);
			mText = new TextView(context);
			mSubText = new TextView(context);
			mSubText.setVisibility(GONE);
			mTexts.addView(mText);
			mTexts.addView(mSubText);
			addView(mImage);
			addView(mProgress);
			addView(mTexts);
			mPullLabel = context.getString(start ? R.string.pull_to_refresh_pull_label
					: R.string.pull_to_refresh_from_bottom_pull_label);
			mReleaseLabel = context.getString(start ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_from_bottom_release_label);
			mRefreshingLabel = context.getString(start ? R.string.pull_to_refresh_refreshing_label
					: R.string.pull_to_refresh_from_bottom_refreshing_label);
			setState(RESET, 0);
		}

		void setState(int state, int distance) {
			mState = state;
			mDistance = distance;
			mImage.setVisibility(state == PULL || state == RELEASE ? VISIBLE : GONE);
			mProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
			mTexts.setVisibility(state == RESET ? GONE : VISIBLE);
			mText.setText(state == RELEASE ? mReleaseLabel : state == REFRESHING ? mRefreshingLabel : mPullLabel);
			setPadding(0, mStart ? distance : 0, 0, mStart ? 0 : distance);
		}

		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
			setState(mState, mDistance);
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
			setState(mState, mDistance);
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
			setState(mState, mDistance);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mSubText.setText(label);
			mSubText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
		}

		public void setTextTypeface(Typeface tf) {
			mText.setTypeface(tf);
			mSubText.setTypeface(tf);
		}

		public void setLoadingDrawable(Drawable imageDrawable) {
			mImage.setImageDrawable(imageDrawable);
		}
	}
}
