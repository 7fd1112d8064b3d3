/*
 * Single-method callback with no arguments; the list calls it once per load round.
 */
package com.bellerel.bystage.views;

/**
 * Told when a PullPushXListView is scrolled to its end and may load more.
 */
public interface OnLoadListener {
	void onLoadMore();
}
