/*
 * Stand-in for the push service SDK's CustomPushNotificationBuilder, written for this project
 * (not the vendor's code). It holds the notification layout and style the app gives it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

	public final Context context;
	public final int layoutId;
	public final int iconViewId;
	public final int titleViewId;
	public final int textViewId;
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;
	public int layoutIconDrawable;
	public String developerArg0;

	public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId,
			int titleViewId, int textViewId) {
		this.context = context;
		this.layoutId = layoutId;
		this.iconViewId = iconViewId;
		this.titleViewId = titleViewId;
		this.textViewId = textViewId;
	}
}
