// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves. The newest
// version and its log come from the system properties "umeng.update.version" and
// "umeng.update.log" in place of Umeng's server; downloads are not made.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

	private static UmengUpdateListener updateListener;

	public static void setDownloadListener(Object listener) {
	}

	/**
	 * This setting is ignored here, so update checks on any network; Umeng's agent checks only
	 * over Wi-Fi when this is true.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/**
	 * This setting is ignored: no dialog ever opens by itself here, while Umeng's agent shows one
	 * when this is true.
	 */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateUIStyle(int style) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		forceUpdate(context);
	}

	/** Compares the newest version with the app's and tells the listener: 0 update, 1 none. */
	public static void forceUpdate(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String newest = System.getProperty("umeng.update.version");
				String current;
				try {
					current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					current = null;
				}
				UpdateResponse response = null;
				if (newest != null && !newest.equals(current)) {
					response = new UpdateResponse(newest, System.getProperty("umeng.update.log", ""));
				}
				if (updateListener != null) {
					updateListener.onUpdateReturned(response == null ? 1 : 0, response);
				}
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle(response.version).setMessage(response.updateLog)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	public static void startDownload(Context context, UpdateResponse response) {
	}

	public static void startInstall(Context context, File file) {
	}
}
