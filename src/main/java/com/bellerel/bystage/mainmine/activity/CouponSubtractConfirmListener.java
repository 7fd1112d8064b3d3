/*
 * Click handler that ends CouponSubtractActivity with a positive result for the screen that
 * started it for a result.
 */
package com.bellerel.bystage.mainmine.activity;

import android.app.Activity;
import android.view.View;

/**
 * The notice is taken note of: the screen closes with RESULT_OK.
 */
class CouponSubtractConfirmListener implements View.OnClickListener {

	private final CouponSubtractActivity activity;

	CouponSubtractConfirmListener(CouponSubtractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish because a result set after finishing is not delivered to
		// the caller.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
