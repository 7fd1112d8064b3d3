// Stand-in for the Tencent QQ sign-in SDK, which no registry serves: no QQ session is ever open.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	/**
	 * logout does nothing in this stub, unlike the Tencent SDK, whose logout clears the session it
	 * keeps.
	 */
	public void logout(Context context) {
	}
}
