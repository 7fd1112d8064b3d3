/*
 * Adds nothing to CloseListener beyond narrowing the activity type to JxlForgetPwdActivity.
 */
package com.bellerel.bystage.mainmine.activity;

/**
 * The back button of JxlForgetPwdActivity.
 */
class JxlForgetPwdBackListener extends CloseListener {

	JxlForgetPwdBackListener(JxlForgetPwdActivity activity) {
		super(activity);
	}
}
