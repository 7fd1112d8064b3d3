/*
 * Drives page changes from a self-reposting Runnable on a main-thread Handler, guarded by the
 * autoScroll flag. startAutoScroll and stopAutoScroll set that flag and the pending post. Touch
 * handling pauses the cycle on a finger down and resumes it on the finger up, but only if the
 * touch was what paused it.
 */
package com.bellerel.bystage.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval, back to the first after the last, and
 * can pause while it is touched.
 */
public class AutoScrollViewPager extends ViewPager {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 1500;
	private boolean stopScrollWhenTouch = true;
	private boolean autoScroll = false;
	private boolean stoppedByTouch = false;
	private double scrollDurationFactor = 1.0;

	/**
	 * Runs on the main looper, so it can touch the pager directly. It posts itself again each time
	 * while autoScroll holds.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!autoScroll) {
				return;
			}
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				// Wraps after the last page: with 3 pages, page 2 moves to 0. With 0 or 1 page
				// nothing moves, but the timer keeps running.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps repeated starts from queuing two runnables, which would double the
		// speed.
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(next);
	}

	public void setInterval(long interval) {
		// Takes effect from the next post; a post already queued keeps its old delay.
		this.interval = interval;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setScrollDurationFactor(double scrollDurationFactor) {
		this.scrollDurationFactor = scrollDurationFactor;
	}

	public double getScrollDurationFactor() {
		return scrollDurationFactor;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN && autoScroll) {
				// The flag lets the finger up resume only a scroll that this touch stopped, not
				// one the caller stopped.
				stoppedByTouch = true;
				stopAutoScroll();
			} else if (ev.getAction() == MotionEvent.ACTION_UP && stoppedByTouch) {
				stoppedByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the pending post so the queued runnable no longer refers to the view after it
		// leaves the window.
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
