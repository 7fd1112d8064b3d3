/*
 * Posts a login-password change: setParams puts username, old and new password into the map, and
 * doWork sends whatever the map holds, with the common parameters, to account/changePassword.
 * setParams must run first. codeHandler turns the answer into the change-password success or fail
 * event.
 */
package com.bellerel.bystage.mainmine.model;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 修改登录密码：用户名、原密码和新密码
 */
public class ChangePasswordPresenter extends Request {

	private String URL = "account/changePassword";
	private final HashMap<String, String> params = new HashMap<String, String>();

	public ChangePasswordPresenter(Context context) {
		super(context);
	}

	public void setParams(String username, String oldPassword, String newPassword) {
		params.put("username", username);
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
	}

	@Override
	public void doWork() {
		client.post(mContext, "https://www.app-host.example/api/" + URL, Utils.addCommonParams(mContext, params),
				codeHandler(Event.EVENT_CHANGE_PWD_SUCCESS, Event.EVENT_CHANGE_PWD_FAIL));
	}
}
