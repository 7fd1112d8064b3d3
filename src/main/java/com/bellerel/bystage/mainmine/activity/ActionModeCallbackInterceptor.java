/*
 * Same as SelectionCallback, built with JxlDataActivity; every action mode is refused.
 */
package com.bellerel.bystage.mainmine.activity;

import com.bellerel.bystage.main.activity.SelectionCallback;

/**
 * Keeps the copy and paste menu off the service password of JxlDataActivity.
 */
class ActionModeCallbackInterceptor extends SelectionCallback {

	ActionModeCallbackInterceptor(JxlDataActivity activity) {
		super(activity);
	}
}
