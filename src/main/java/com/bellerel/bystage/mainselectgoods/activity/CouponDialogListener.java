/*
 * Handles the coupon confirm dialog by writing back into CouponActivity's fields: the trimmed ids,
 * the new state and a new UseCouponRequest, with the activity registered as that request's
 * listener.
 */
package com.bellerel.bystage.mainselectgoods.activity;

import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.mainmine.request.UseCouponRequest;

/**
 * The confirm dialog of CouponActivity: on confirm, the selected coupons are used for the
 * instalment. The ids go out without their last comma; selectState 3 marks that, and a failed
 * use puts the comma back.
 */
class CouponDialogListener implements ConfirmInterface {

	private final CouponActivity activity;

	CouponDialogListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void operation(boolean confirmed) {
		// A cancel returns before anything changes, so selectedIdsText and selectState stay as
		// they were.
		if (!confirmed) {
			return;
		}
		// Drops the last character, so "12,15," becomes "12,15". The text needs at least one
		// character, because substring on an empty string throws.
		activity.selectedIdsText = activity.selectedIdsText.substring(0, activity.selectedIdsText.length() - 1);
		activity.selectState = 3;
		activity.couponInfo = new UseCouponRequest(activity, activity.userName, activity.selectedIdsText,
				activity.orderNum, activity.periods);
		// The listener is registered before doWork sends the request.
		activity.couponInfo.addListener(activity);
		activity.couponInfo.doWork();
	}
}
