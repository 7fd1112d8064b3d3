/*
 * Inherits all behaviour from LoginAgainListener, bound to ResetPassWordActivity.
 */
package com.bellerel.bystage.mainmine.activity;

/**
 * The answer to the message of ResetPassWordActivity once the password is set.
 */
class ResetEventHandler extends LoginAgainListener {

	ResetEventHandler(ResetPassWordActivity activity) {
		super(activity);
	}
}
