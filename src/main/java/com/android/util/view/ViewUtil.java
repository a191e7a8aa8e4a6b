/*
 * Adjusts a TextView title by moving its left drawable down 1.5dp and faking bold text.
 */
package com.android.util.view;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class ViewUtil {
	public static final String TAG = "ViewUtil";

	/**
	 * 将TextView的drawableLeft上下边界下移1.5dp，并设置粗体
	 * 
	 * @param textView
	 * @return
	 */
	public static TextView configureTitleStyle1(TextView textView) {
		Drawable drawable = textView.getCompoundDrawables()[0];

		// At density 2.0 the top becomes 3 and the bottom grows by 3, so bounds (0,0,w,h) become
		// (0,3,w,h+3) and the height is kept.
		drawable.setBounds(0, (int) (1.5 * textView.getContext().getResources().getDisplayMetrics().density), drawable
				.getBounds().right,
				(int) (drawable.getBounds().bottom + 1.5 * textView.getContext().getResources().getDisplayMetrics().density));
		textView.getPaint().setFakeBoldText(true);
		return textView;
	}

}
