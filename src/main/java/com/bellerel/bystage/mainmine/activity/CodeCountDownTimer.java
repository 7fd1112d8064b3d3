package com.bellerel.bystage.mainmine.activity;

import android.os.CountDownTimer;

import com.bellerel.lehua.R;

/**
 * Counts down on the get-code text of ResetPassWordActivity, then lets it ask again.
 */
class CodeCountDownTimer extends CountDownTimer {

	private final ResetPassWordActivity activity;

	CodeCountDownTimer(ResetPassWordActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	void startTimer() {
		start();
	}

	void stopTimer() {
		cancel();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeText.setText(activity.getString(R.string.regist_get_again_time, millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		activity.getCodeText.setText(R.string.regist_get_again);
		activity.getCodeText.setClickable(true);
		activity.getCodeText.setFocusable(true);
	}
}
