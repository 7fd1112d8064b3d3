/*
 * Dialog button handler that finishes JxlSendSmsActivity with result code 1, whichever button was
 * pressed.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.DialogInterface;

/**
 * The authorisation is done: the SMS page closes with result 1, which closes the page before it.
 */
class SmsActionCallback implements DialogInterface.OnClickListener {

	private final JxlSendSmsActivity activity;

	SmsActionCallback(JxlSendSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 1 is a custom code, distinct from RESULT_OK (-1), so the calling screen must test for 1
		// itself.
		activity.setResult(1);
		activity.finish();
	}
}
