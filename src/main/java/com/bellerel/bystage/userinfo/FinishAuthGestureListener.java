/*
 * Watches gestures on FinishAuthActivity and sets its touchBlocked flag. onDown clears the flag at
 * every new press, and a qualifying rightward fling sets it and then sends the activity a
 * synthetic back-key press.
 */
package com.bellerel.bystage.userinfo;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A swipe to the right leaves the page the way the back key does, and the rest of that touch
 * goes to no view.
 */
class FinishAuthGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final FinishAuthActivity activity;

	FinishAuthGestureListener(FinishAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		activity.touchBlocked = false;
		// Returning false means the press itself is not consumed.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling must move more than 200 px to the right and be faster horizontally than
		// vertically. For example, 250 px right at velocity (900, 300) qualifies. e1 can be null,
		// so it is checked first.
		if (e1 != null && e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > Math.abs(velocityY)) {
			activity.touchBlocked = true;
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			return true;
		}
		return false;
	}
}
