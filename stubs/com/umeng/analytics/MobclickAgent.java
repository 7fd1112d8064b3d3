// Stand-in for the Umeng analytics and online-config SDK (com.umeng.analytics), which no registry
// serves. Page counts stay on the device; online parameters come from the system properties
// "umeng.online.<name>" in place of Umeng's server.
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

	private static final String PREFIX = "umeng.online.";
	private static final Map<String, Integer> resumed = new HashMap<String, Integer>();
	private static UmengOnlineConfigureListener listener;

	public static synchronized void onResume(Context context) {
		String name = context.getClass().getName();
		Integer count = resumed.get(name);
		resumed.put(name, count == null ? 1 : count + 1);
	}

	/**
	 * onPause does nothing in this stub, unlike Umeng's agent, whose onPause ends the session that
	 * onResume began.
	 */
	public static void onPause(Context context) {
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener configureListener) {
		listener = configureListener;
	}

	/** Fetches the parameters and tells the listener; null data when none are set. */
	public static void updateOnlineConfig(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject data = new JSONObject();
				try {
					for (String key : System.getProperties().stringPropertyNames()) {
						if (key.startsWith(PREFIX)) {
							data.put(key.substring(PREFIX.length()), System.getProperty(key));
						}
					}
				} catch (Exception e) {
					data = null;
				}
				if (listener != null) {
					listener.onDataReceived(data == null || data.length() == 0 ? null : data);
				}
			}
		});
	}

	public static String getConfigParams(Context context, String key) {
		return System.getProperty(PREFIX + key, "");
	}
}
