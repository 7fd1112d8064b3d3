/*
 * Callback that receives an ObservableScrollView's new and previous scroll positions.
 */
package com.bellerel.bystage.views;

/**
 * Told when an ObservableScrollView scrolls.
 */
public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
