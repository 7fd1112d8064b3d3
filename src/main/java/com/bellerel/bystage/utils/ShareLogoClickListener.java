/*
 * Builds a plain-text ACTION_SEND intent holding the share text, a space and the activity's
 * current shareUrl, and shows it in a chooser titled with share_title.
 */
package com.bellerel.bystage.utils;

import android.content.Intent;
import android.view.View;

import com.bellerel.lehua.R;

/**
 * The share panel's own logo: shares the link through the system's share sheet.
 */
class ShareLogoClickListener implements View.OnClickListener {

	private final Test2Activity activity;

	ShareLogoClickListener(Test2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + " " + activity.shareUrl);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
	}
}
