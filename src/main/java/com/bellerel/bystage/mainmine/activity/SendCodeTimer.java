package com.bellerel.bystage.mainmine.activity;

import android.os.CountDownTimer;

import com.bellerel.lehua.R;

/**
 * Counts down on the send-code button of BeiFuPayActivity, then lets it send again.
 */
class SendCodeTimer extends CountDownTimer {

	private final BeiFuPayActivity activity;

	SendCodeTimer(BeiFuPayActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setText(activity.getString(R.string.regist_get_again_time, millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText(R.string.regist_get_again);
		activity.sendCodeButton.setClickable(true);
		activity.sendCodeButton.setFocusable(true);
	}
}
