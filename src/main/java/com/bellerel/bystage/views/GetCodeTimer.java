/*
 * A CountDownTimer bound to one TextView. Each tick writes the whole seconds left, and the finish
 * restores the get-again text and lets the view be tapped again.
 */
package com.bellerel.bystage.views;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.bellerel.lehua.R;

/**
 * Counts down the seconds on a get-code text, then lets it be tapped again.
 */
public class GetCodeTimer extends CountDownTimer {

	private final TextView codeView;

	public GetCodeTimer(TextView codeView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.codeView = codeView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors, so 59500 ms left shows 59.
		codeView.setText(codeView.getContext().getString(R.string.regist_get_again_time, millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		codeView.setText(R.string.regist_get_again);
		codeView.setClickable(true);
		codeView.setFocusable(true);
	}
}
