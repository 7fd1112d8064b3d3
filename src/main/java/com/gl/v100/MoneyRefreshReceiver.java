/*
 * Broadcast receiver that runs a MoneyWatcher's recalculation on every broadcast it gets.
 */
package com.gl.v100;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On ACTION_WHITE_REFRESH_VIEW, sent when a period is picked, works a form's figures out again.
 */
public abstract class MoneyRefreshReceiver extends BroadcastReceiver {

	private final MoneyWatcher watcher;

	/**
	 * Package-private, so only the form-specific subclasses here supply the watcher.
	 */
	MoneyRefreshReceiver(MoneyWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are ignored; figures come from what the form currently shows.
		watcher.update();
	}
}
