// Stand-in for the payment SDK's secure payer, which no registry serves. Payment is a billing
// service that can't be had here: every pay() is answered unpaid (ret_code 1006, cancelled by the
// user), unless a test's own call to setNextResult gives the answer for the next pay().
package com.bellerel.bystage.comm.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	private static final String UNPAID = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}";
	private static String nextResult;

	public static void setNextResult(String result) {
		nextResult = result;
	}

	public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTest) {
		String result = nextResult == null ? UNPAID : nextResult;
		nextResult = null;
		Message msg = handler.obtainMessage(what, result);
		handler.sendMessage(msg);
		return true;
	}
}
