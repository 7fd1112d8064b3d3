/*
 * Share-time hook that edits the outgoing parameters per platform. It reads shareUrl and channel
 * from the activity at the moment of sharing.
 */
package com.bellerel.bystage.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * Weibo has no link field, so the link and the channel go into its text.
 */
class ShareContentCallback implements ShareContentCustomizeCallback {

	private final Test2Activity activity;

	ShareContentCallback(Test2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Only the platform named SinaWeibo is changed; all others share their parameters
		// untouched.
		if ("SinaWeibo".equals(platform.getName())) {
			paramsToShare.setText(paramsToShare.getText() + " " + activity.shareUrl + "&channel=" + activity.channel);
		}
	}
}
