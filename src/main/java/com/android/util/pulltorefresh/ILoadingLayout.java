/*
 * Setters for a loading layout's pull, release, refreshing and last-updated labels, its text
 * typeface and its loading drawable.
 */
package com.android.util.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setLastUpdatedLabel(CharSequence label);
	public void setTextTypeface(Typeface tf);

	public void setLoadingDrawable(Drawable imageDrawable);

}
