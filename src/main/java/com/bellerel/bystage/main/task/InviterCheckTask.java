/*
 * Sends a phone number to the inviter check with a GET. codeHandler turns the answer into
 * EVENT_REFERRER_PHONE_EXIST_SUCCESS or EVENT_REFERRER_PHONE_EXIST_FAIL for the listeners.
 */
package com.bellerel.bystage.main.task;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;


/**
 * 校验邀请人手机号是否已注册
 */
public class InviterCheckTask extends Request {

	private String URL = "account/checkInviter";
	private String phone;

	public InviterCheckTask(Context context, String phone) {
		super(context);
		this.phone = phone;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The phone is sent as given, together with the parameters that Utils.addCommonParams
		// adds.
		params.put("phone", phone);
		client.get(mContext, "http://www.app-host.example/api/" + URL, Utils.addCommonParams(mContext, params), 
				codeHandler(Event.EVENT_REFERRER_PHONE_EXIST_SUCCESS, Event.EVENT_REFERRER_PHONE_EXIST_FAIL));
	}
}
