package com.bellerel.bystage.system;

import android.view.View;

import com.bellerel.bystage.utils.Utils;

/**
 * The title's back button closes the web page.
 */
class WebPageBackClickListener implements View.OnClickListener {

	private final WebPageActivity activity;

	WebPageBackClickListener(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utils.toRightAnim(activity);
	}
}
