/*
 * Sends a password reset to the server: setParams puts phone, code and password into one map, and
 * doWork posts that map with the common parameters from Utils.addCommonParams to
 * account/resetPassword, reporting the reset success or fail event through codeHandler.
 */
package com.bellerel.bystage.mainmine.controller;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 找回密码：手机号、短信验证码和新密码
 */
public class ResetPwdController extends Request {

	private String URL = "account/resetPassword";
	private final HashMap<String, String> params = new HashMap<String, String>();

	public ResetPwdController(Context context) {
		super(context);
	}

	public void setParams(String phone, String code, String password) {
		params.put("phone", phone);
		params.put("code", code);
		params.put("password", password);
	}

	@Override
	public void doWork() {
		client.post(mContext, "https://www.app-host.example/api/" + URL, Utils.addCommonParams(mContext, params),
				codeHandler(Event.EVENT_RESET_PWD_SUCCESS, Event.EVENT_RESET_PWD_FAIL));
	}
}
