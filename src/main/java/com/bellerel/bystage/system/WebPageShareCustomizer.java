/*
 * Replaces the share text only when the platform is named "SinaWeibo". The new text is shareText,
 * a space, shareLink, then "&channel=" and shareChannel; every other platform keeps its params
 * unchanged.
 */
package com.bellerel.bystage.system;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * Weibo has no link field, so the link and the channel go into its text.
 */
class WebPageShareCustomizer implements ShareContentCustomizeCallback {

	private final WebPageActivity activity;

	WebPageShareCustomizer(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("SinaWeibo".equals(platform.getName())) {
			// The "&channel=" part is appended as is: text "Hi", link "p?id=1" and channel "7"
			// give "Hi p?id=1&channel=7".
			paramsToShare.setText(activity.shareText + " " + activity.shareLink + "&channel="
					+ activity.shareChannel);
		}
	}
}
