// Stand-in for the pull-to-refresh library (com.soft.pullToRefresh.libray), which no registry
// serves: a frame around the refreshable view that reports a downward or upward drag at its ends.
package com.soft.pullToRefresh.libray;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnPullRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Which ends of the view may be pulled. */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	private static final int PULL_DISTANCE = 80;
	private Mode mode = Mode.BOTH;
	protected final T refreshableView;
	private OnPullRefreshListener<T> pullListener;
	private OnRefreshListener<T> refreshListener;
	private float downY;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first row; the pull down starts only there. */
	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnPullRefreshListener<T> listener) {
		this.pullListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.refreshListener = listener;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/** The obfuscated mode: pull from the start. */
	public void setMode(k mode) {
		this.mode = Mode.PULL_FROM_START;
	}

	public void setOnRefreshListener(final o<T> listener) {
		setOnRefreshListener(new OnRefreshListener<T>() {
			@Override
			public void onRefresh(PullToRefreshBase<T> refreshView) {
				listener.a(refreshView);
			}
		});
	}

	public void setOnRefreshListener(final n<T> listener) {
		setOnRefreshListener(new OnPullRefreshListener<T>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
				listener.a(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
				listener.b(refreshView);
			}
		});
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Only clears the flag; the library also closes its loading header here.
	 */
	public void onRefreshComplete() {
		refreshing = false;
	}

	/**
	 * Only the distance from press to release counts, against a fixed 80 px. Nothing is drawn or
	 * moved during the drag, unlike the library, which shows its loading header while the view is
	 * pulled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing) {
			float dy = event.getY() - downY;
			if (dy > PULL_DISTANCE && mode != Mode.PULL_FROM_END && isReadyForPullDown()) {
				pulled(true);
			} else if (dy < -PULL_DISTANCE && mode != Mode.PULL_FROM_START && isReadyForPullUp()) {
				pulled(false);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private void pulled(boolean down) {
		refreshing = true;
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		} else if (pullListener != null && down) {
			pullListener.onPullDownToRefresh(this);
		} else if (pullListener != null) {
			pullListener.onPullUpToRefresh(this);
		} else {
			refreshing = false;
		}
	}
}
