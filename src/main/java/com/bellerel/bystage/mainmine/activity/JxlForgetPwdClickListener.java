/*
 * Click handler that opens the device's messaging app with JxlForgetPwdActivity.serviceNumber as
 * the recipient.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a text message to the carrier's service number, which resets the service password.
 */
class JxlForgetPwdClickListener implements View.OnClickListener {

	private final JxlForgetPwdActivity activity;

	JxlForgetPwdClickListener(JxlForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ACTION_SENDTO with an smsto: URI only fills in the recipient; the number is read at
		// click time, not when the listener is built.
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.serviceNumber)));
	}
}
