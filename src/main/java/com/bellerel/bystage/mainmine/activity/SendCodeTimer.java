/*
 * GetCodeTimer bound to BeiFuPayActivity.sendCodeButton, which is read once in the constructor and
 * so must be assigned before the timer is built.
 */
package com.bellerel.bystage.mainmine.activity;

import com.bellerel.bystage.views.GetCodeTimer;

/**
 * Counts down on the send-code button of BeiFuPayActivity, then lets it send again.
 */
class SendCodeTimer extends GetCodeTimer {

	SendCodeTimer(BeiFuPayActivity activity, long millisInFuture, long countDownInterval) {
		super(activity.sendCodeButton, millisInFuture, countDownInterval);
	}
}
