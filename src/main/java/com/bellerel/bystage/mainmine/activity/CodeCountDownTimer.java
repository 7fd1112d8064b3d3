/*
 * Thin wrapper over GetCodeTimer that reads ResetPassWordActivity.getCodeText once, in the
 * constructor, so that view must already be assigned before the timer is built. startTimer and
 * stopTimer only start and cancel the countdown.
 */
package com.bellerel.bystage.mainmine.activity;

import com.bellerel.bystage.views.GetCodeTimer;

/**
 * Counts down on the get-code text of ResetPassWordActivity, then lets it ask again.
 */
class CodeCountDownTimer extends GetCodeTimer {

	CodeCountDownTimer(ResetPassWordActivity activity, long millisInFuture, long countDownInterval) {
		super(activity.getCodeText, millisInFuture, countDownInterval);
	}

	void startTimer() {
		start();
	}

	void stopTimer() {
		cancel();
	}
}
