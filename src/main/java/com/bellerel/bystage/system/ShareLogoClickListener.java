/*
 * Builds a plain-text ACTION_SEND intent from the activity's shareText and shareLink, joined by
 * one space, and starts it through a chooser titled with share_title.
 */
package com.bellerel.bystage.system;

import android.content.Intent;
import android.view.View;

/**
 * The share panel's own logo: shares the page's text and link through the system's share sheet.
 */
class ShareLogoClickListener implements View.OnClickListener {

	private final WebPageActivity activity;

	ShareLogoClickListener(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Both fields are read at click time, so values set on the activity after this listener
		// was created are the ones shared. A null field is written into the text as "null".
		intent.putExtra(Intent.EXTRA_TEXT, activity.shareText + " " + activity.shareLink);
		activity.startActivity(Intent.createChooser(intent, activity.getString(com.bellerel.bystage.R.string.share_title)));
	}
}
