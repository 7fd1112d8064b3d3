/*
 * Click handler of RegisterSuccessActivity that opens LoginActivity.
 */
package com.bellerel.bystage.main.activity;

import android.content.Intent;
import android.view.View;

import com.bellerel.bystage.utils.Utils;

/**
 * The registration is done: on to the login screen.
 */
class RegisterSuccessConfirmListener implements View.OnClickListener {

	private final RegisterSuccessActivity activity;

	RegisterSuccessConfirmListener(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// CLEAR_TOP removes the activities above a LoginActivity that is already in the task.
		// setFlags also replaces any other flags.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Utils.toLeftAnim(activity, intent, true);
	}
}
