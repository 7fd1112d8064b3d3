/*
 * Same behaviour as SelectionCallback, with the constructor narrowed to take a
 * ChangePassWordActivity.
 */
package com.bellerel.bystage.mainmine.activity;

import com.bellerel.bystage.main.activity.SelectionCallback;

/**
 * Keeps the copy and paste menu off the old password of ChangePassWordActivity.
 */
class OldPasswordActionModeCallback extends SelectionCallback {

	OldPasswordActionModeCallback(ChangePassWordActivity activity) {
		super(activity);
	}
}
