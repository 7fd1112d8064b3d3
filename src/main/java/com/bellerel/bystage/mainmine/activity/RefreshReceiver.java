/*
 * Broadcast receiver that ignores the intent's contents and reruns MineOrderActivity.orderLoader,
 * so that loader must exist before the receiver is registered.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Loads MineOrderActivity's orders again when a screen it opened closes.
 */
class RefreshReceiver extends BroadcastReceiver {

	private final MineOrderActivity activity;

	RefreshReceiver(MineOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.orderLoader.doWork();
	}
}
