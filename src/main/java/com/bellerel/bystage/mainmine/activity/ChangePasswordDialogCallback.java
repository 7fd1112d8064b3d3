/*
 * Inherits all behaviour from LoginAgainListener, bound to ChangePassWordActivity as the screen it
 * closes or leaves.
 */
package com.bellerel.bystage.mainmine.activity;

/**
 * The answer to the message of ChangePassWordActivity once the password is set.
 */
class ChangePasswordDialogCallback extends LoginAgainListener {

	ChangePasswordDialogCallback(ChangePassWordActivity activity) {
		super(activity);
	}
}
