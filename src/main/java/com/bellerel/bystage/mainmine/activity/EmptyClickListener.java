/*
 * Swallows clicks; the MineOrderActivity argument is accepted but never stored or used.
 */
package com.bellerel.bystage.mainmine.activity;

import android.view.View;

/**
 * Takes a click and does nothing with it.
 */
class EmptyClickListener implements View.OnClickListener {

	EmptyClickListener(MineOrderActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
