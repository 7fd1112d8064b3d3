/*
 * Adds nothing to CloseListener beyond narrowing the activity type to CouponSubtractActivity.
 */
package com.bellerel.bystage.mainmine.activity;

/**
 * The back button of CouponSubtractActivity.
 */
class CouponSubtractBackListener extends CloseListener {

	CouponSubtractBackListener(CouponSubtractActivity activity) {
		super(activity);
	}
}
