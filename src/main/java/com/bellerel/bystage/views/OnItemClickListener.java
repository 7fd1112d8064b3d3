/*
 * Single-method callback that receives the tapped item's view and its position.
 */
package com.bellerel.bystage.views;

import android.view.View;

/**
 * Told which item of a HorizontalListView was tapped.
 */
public interface OnItemClickListener {
	void onItemClick(View view, int position);
}
