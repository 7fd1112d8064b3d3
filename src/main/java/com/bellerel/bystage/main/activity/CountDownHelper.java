/*
 * Hands the activity's getCodeButton to GetCodeTimer, so that field must be set before this object
 * is built.
 */
package com.bellerel.bystage.main.activity;

import com.bellerel.bystage.views.GetCodeTimer;

/**
 * Counts down on the get-code button of RegisterConfirmActivity, then lets it ask again.
 */
class CountDownHelper extends GetCodeTimer {

	CountDownHelper(RegisterConfirmActivity activity, long millisInFuture, long countDownInterval) {
		super(activity.getCodeButton, millisInFuture, countDownInterval);
	}
}
