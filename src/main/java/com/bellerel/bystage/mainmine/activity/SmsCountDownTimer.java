package com.bellerel.bystage.mainmine.activity;

import android.os.CountDownTimer;

import com.bellerel.lehua.R;

/**
 * Counts down on the resend text of JxlSendSmsActivity, then lets it send again.
 */
class SmsCountDownTimer extends CountDownTimer {

	private final JxlSendSmsActivity activity;

	SmsCountDownTimer(JxlSendSmsActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	void startTimer() {
		activity.countingDown = true;
		start();
	}

	void cancelTimer() {
		cancel();
		activity.countingDown = false;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendText.setText(activity.getString(R.string.regist_get_again_time, millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		activity.countingDown = false;
		activity.resendText.setText(R.string.regist_get_again);
		activity.resendText.setTextColor(activity.getResources().getColor(R.color.theme));
		activity.resendText.setClickable(true);
		activity.resendText.setFocusable(true);
	}
}
