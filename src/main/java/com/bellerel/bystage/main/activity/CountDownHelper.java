package com.bellerel.bystage.main.activity;

import android.os.CountDownTimer;

import com.bellerel.lehua.R;

/**
 * Counts down on the get-code button of RegisterConfirmActivity, then lets it ask again.
 */
class CountDownHelper extends CountDownTimer {

	private final RegisterConfirmActivity activity;

	CountDownHelper(RegisterConfirmActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setText(activity.getString(R.string.regist_get_again_time, millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText(R.string.regist_get_again);
		activity.getCodeButton.setClickable(true);
		activity.getCodeButton.setFocusable(true);
	}
}
