/*
 * Stand-in for the social share SDK's ShareSDK, written for this project (not the vendor's
 * code). Shares go to Android's own send chooser (see OnekeyShare), so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
