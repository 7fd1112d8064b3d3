// Stand-in for ShareSDK (cn.sharesdk), which no registry serves; the social networks behind it
// can't be reached here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing here; ShareSDK's initSDK sets the SDK up.
	 */
	public static void initSDK(Context context) {
	}
}
