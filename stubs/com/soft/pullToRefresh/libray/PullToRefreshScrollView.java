// Stand-in for the pull-to-refresh library's scroll view (com.soft.pullToRefresh.libray), which no
// registry serves.
package com.soft.pullToRefresh.libray;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	/** Child views of the layout go into the scroll view. */
	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		if (refreshableView == null || child == refreshableView) {
			super.addView(child, index, params);
		} else {
			refreshableView.addView(child, params);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		View child = refreshableView.getChildAt(0);
		return child == null || refreshableView.getScrollY() + refreshableView.getHeight() >= child.getHeight();
	}
}
