/*
 * Opens each download URL with an ACTION_VIEW intent. The user agent, content disposition, MIME
 * type and length are ignored, so which app handles the download depends only on the URL.
 */
package com.bellerel.bystage.system;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download of the web page to the system.
 */
class WebPageDownloadListener implements DownloadListener {

	private final WebPageActivity activity;

	WebPageDownloadListener(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
