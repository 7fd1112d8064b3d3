/*
 * Request built with a username and token that, on each doWork, sends them plus the common
 * parameters as a GET and reports through the send-SMS success or failure event.
 */
package com.bellerel.bystage.mainmine.b;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 运营商授权：重新发送短信验证码
 */
public class JxlSmsSender extends Request {

	private String URL = "jxl/sendSms";
	private final HashMap<String, String> params = new HashMap<String, String>();

	public JxlSmsSender(Context context, String username, String token) {
		super(context);
		params.put("username", username);
		params.put("token", token);
	}

	@Override
	public void doWork() {
		// Repeated calls send identical values, because the map is filled only in the constructor.
		client.get(mContext, "http://www.app-api.example/api/" + URL, Utils.addCommonParams(mContext, params),
				codeHandler(Event.EVENT_JXL_SEND_SMS_SUCCESS, Event.EVENT_JXL_SEND_SMS_FAIL));
	}
}
