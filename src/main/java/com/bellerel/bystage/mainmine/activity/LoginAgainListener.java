/*
 * Confirm-dialog answer shared by the password screens: a true flag clears the value saved under
 * user_pwd and moves to LoginActivity, a false flag just finishes the activity.
 */
package com.bellerel.bystage.mainmine.activity;

import android.app.Activity;
import android.content.Intent;

import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;

/**
 * After a password change: on confirm the stored password is forgotten and the login screen
 * opens; either way the screen closes.
 */
class LoginAgainListener implements ConfirmInterface {

	private final Activity activity;

	LoginAgainListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void operation(boolean flag) {
		if (flag) {
			// Cleared before navigating, so the stored value is already gone when the login screen
			// starts.
			Settings.setString("user_pwd", "", false);
			Utils.toLeftAnim(activity, new Intent(activity, LoginActivity.class), true);
		} else {
			activity.finish();
		}
	}
}
