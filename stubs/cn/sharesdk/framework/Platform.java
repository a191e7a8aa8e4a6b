/*
 * Stand-in for the social share SDK's Platform, written for this project (not the vendor's
 * code): a share target and the parameters shared to it.
 */
package cn.sharesdk.framework;

public abstract class Platform {

	public static final int SHARE_WEBPAGE = 4;

	public abstract String getName();

	/** What is shared to one platform. */
	public static class ShareParams {
		public int shareType;
		public String title;
		public String text;
		public String extInfo;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setExtInfo(String extInfo) {
			this.extInfo = extInfo;
		}
	}
}
