/*
 * Request that fixes its username, code and token in the constructor and, on doWork, sends them
 * with the common parameters as a GET, reporting through the submit-SMS success or failure event.
 */
package com.bellerel.bystage.mainmine.b;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 运营商授权：提交短信验证码
 */
public class JxlCodeSubmitter extends Request {

	private String URL = "jxl/submitSms";
	private final HashMap<String, String> params = new HashMap<String, String>();

	public JxlCodeSubmitter(Context context, String username, String code, String token) {
		super(context);
		params.put("username", username);
		params.put("code", code);
		params.put("token", token);
	}

	@Override
	public void doWork() {
		// Each doWork resends the same values, so a new code needs a new instance.
		client.get(mContext, "http://www.app-api.example/api/" + URL, Utils.addCommonParams(mContext, params),
				codeHandler(Event.EVENT_JXL_SUBMIT_SMS_SUCCESS, Event.EVENT_JXL_SUBMIT_SMS_FAIL));
	}
}
