/*
 * Refresh receiver that recalculates WhiteEducationActivity's figures through a new
 * EducationMoneyWatcher.
 */
package com.gl.v100;

import com.bellerel.bystage.mainwhite.activity.WhiteEducationActivity;

/**
 * The refresh receiver of WhiteEducationActivity.
 */
public class EducationRefreshReceiver extends MoneyRefreshReceiver {

	public EducationRefreshReceiver(WhiteEducationActivity activity) {
		super(new EducationMoneyWatcher(activity));
	}
}
