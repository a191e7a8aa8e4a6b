/*
 * Stand-in for the social share SDK's ShareContentCustomizeCallback, written for this project
 * (not the vendor's code).
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
