// Stand-in for the Baidu location SDK's client, which no registry serves. The device position
// can't be had here: start() reports the address in the system property "baidu.location.address",
// when one is set, to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		final String address = System.getProperty("baidu.location.address");
		// Without the address flag nothing is reported here, while Baidu's client still reports a
		// position, only without the address.
		if (address == null || option == null || !option.isNeedAddress()) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(new BDLocation(address));
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
