/*
 * A Handler bound to the main looper, so its messages run on the UI thread whichever thread
 * created it.
 */
package com.bellerel.bystage.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler that screens and dialogs subclass.
 */
public class THandler extends Handler {

	public THandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
