/*
 * Keeps JxlSendSmsActivity.countingDown in step with the countdown on its resend text: true from
 * start until cancel or finish.
 */
package com.bellerel.bystage.mainmine.activity;

import com.bellerel.bystage.views.GetCodeTimer;
import com.bellerel.lehua.R;

/**
 * Counts down on the resend text of JxlSendSmsActivity, then lets it send again.
 */
class SmsCountDownTimer extends GetCodeTimer {

	private final JxlSendSmsActivity activity;

	SmsCountDownTimer(JxlSendSmsActivity activity, long millisInFuture, long countDownInterval) {
		super(activity.resendText, millisInFuture, countDownInterval);
		this.activity = activity;
	}

	void startTimer() {
		// The flag is set before start so it is already true when the first tick runs.
		activity.countingDown = true;
		start();
	}

	void cancelTimer() {
		cancel();
		activity.countingDown = false;
	}

	@Override
	public void onFinish() {
		activity.countingDown = false;
		super.onFinish();
		// Applied after the base onFinish so this colour is the one that remains.
		activity.resendText.setTextColor(activity.getResources().getColor(R.color.theme));
	}
}
