/*
 * A ListView that acts as its own scroll listener. When the last row comes into view it sets a
 * loading flag and calls onLoadMore once; the caller clears the flag with stopLoad after the rows
 * arrive. canLoadMore turns the trigger off, and the footer's visibility is managed separately.
 */
package com.bellerel.bystage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.lehua.R;

/**
 * A list that asks its OnLoadListener for more rows when it is scrolled to the end, showing a
 * loading footer meanwhile.
 */
public class PullPushXListView extends ListView implements AbsListView.OnScrollListener {

	private final TextView footer;
	private OnLoadListener loadListener;
	private boolean canLoadMore = true;
	private boolean loading = false;

	public PullPushXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		footer.setText(R.string.loading);
		// the pull header row, so the rows' positions start at 1
		addHeaderView(new View(context), null, false);
		// The footer is not selectable and, like the header, counts in totalItemCount.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.loadListener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void setShowFooterView(boolean show) {
		footer.setVisibility(show ? VISIBLE : GONE);
	}

	/** The rows asked for have come; more may be asked for. */
	public void stopLoad() {
		loading = false;
	}

	public void stopLoadMore() {
		stopLoad();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires only when there are data rows beyond the header and footer and the last visible
		// position reaches the end. With 10 rows the total is 12, so a first visible position of 5
		// with 7 visible gives 12 and loads.
		if (canLoadMore && !loading && loadListener != null && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// The flag is set before the call, so further scroll events wait for stopLoad.
			loading = true;
			loadListener.onLoadMore();
		}
	}
}
