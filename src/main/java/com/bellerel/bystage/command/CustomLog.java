/*
 * Logs at info level; a null msg is printed as the text null.
 */
package com.bellerel.bystage.command;

import android.util.Log;

/**
 * The app's log.
 */
public class CustomLog {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
