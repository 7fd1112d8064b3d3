// Stand-in for the Baidu location SDK's result, which no registry serves: the address only.
package com.baidu.location;

public class BDLocation {

	private final String addrStr;

	public BDLocation(String addrStr) {
		this.addrStr = addrStr;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
