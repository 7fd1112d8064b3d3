/*
 * Refresh receiver that recalculates WhiteTourActivity's figures through a new TourMoneyWatcher.
 */
package com.gl.v100;

import com.bellerel.bystage.mainwhite.activity.WhiteTourActivity;

/**
 * The refresh receiver of WhiteTourActivity.
 */
public class TourRefreshReceiver extends MoneyRefreshReceiver {

	public TourRefreshReceiver(WhiteTourActivity activity) {
		super(new TourMoneyWatcher(activity));
	}
}
