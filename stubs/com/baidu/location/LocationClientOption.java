// Stand-in for the Baidu location SDK's options, which no registry serves: the settings the app
// makes, of which only the address flag matters to the stand-in client.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	private boolean needAddress;

	/**
	 * Ignored here, as is every setter but setIsNeedAddress; Baidu's option keeps each setting.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int span) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}
}
