/*
 * Adds nothing to SelectionCallback; only the constructor's parameter is narrowed to
 * ChangePassWordActivity.
 */
package com.bellerel.bystage.mainmine.activity;

import com.bellerel.bystage.main.activity.SelectionCallback;

/**
 * Keeps the copy and paste menu off the new password of ChangePassWordActivity.
 */
class NewPasswordActionModeCallback extends SelectionCallback {

	NewPasswordActionModeCallback(ChangePassWordActivity activity) {
		super(activity);
	}
}
