/*
 * Asks the server how one username can recover a service password and keeps the answer as a
 * JxlPwdInfo. doWork sends the username with the common params in a GET and binds the reply to the
 * JXL_PWD events through codeHandler. onData then builds data, which getData returns.
 */
package com.bellerel.bystage.mainmine.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.model.JxlPwdInfo;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 运营商授权：如何找回服务密码（运营商网站或短信）
 */
public class JxlPwdLoader extends Request {

	private String URL = "jxl/pwdInfo";
	private String username;
	private JxlPwdInfo data;

	public JxlPwdLoader(Context context, String username) {
		super(context);
		this.username = username;
	}

	public JxlPwdInfo getData() {
		return data;
	}

	@Override
	protected void onData(JSONObject json) {
		// A null json leaves data as it was, which is null on a new loader, so readers of getData
		// must allow for null.
		if (json != null) {
			data = new JxlPwdInfo();
			// optBoolean gives false when website_status is missing.
			data.setWebsite_status(json.optBoolean("website_status"));
			data.setWebsite_flag(json.optString("website_flag"));
			data.setWebsite_url(json.optString("website_url"));
		}
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		client.get(mContext, "http://www.app-api.example/api/" + URL, Utils.addCommonParams(mContext, params),
				codeHandler(Event.EVENT_JXL_PWD_SUCCESS, Event.EVENT_JXL_PWD_FAIL));
	}
}
