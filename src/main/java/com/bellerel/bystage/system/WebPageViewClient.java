/*
 * shouldOverrideUrlLoading always returns true, so every URL is handled here. A "share:" URL on a
 * page tagged "4" opens the share panel, and every other URL loads in the same view.
 */
package com.bellerel.bystage.system;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web page; on a shareable page (pageTag "4") a "share:" link opens the
 * share panel.
 */
class WebPageViewClient extends WebViewClient {

	private final WebPageActivity activity;

	WebPageViewClient(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// pageTag is compared with the string "4". Any other tag, including null, loads even a
		// "share:" URL in the view.
		if ("4".equals(activity.pageTag) && url.startsWith("share:")) {
			activity.shareContent();
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
