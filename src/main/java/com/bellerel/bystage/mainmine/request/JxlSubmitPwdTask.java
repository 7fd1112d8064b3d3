/*
 * Submits the carrier service password: the constructor stores username, password and token,
 * doWork posts them with the common parameters to jxl/submitPwd, and codeHandler reports the
 * outcome through eventFor.
 */
package com.bellerel.bystage.mainmine.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 运营商授权：提交服务密码。201 表示运营商已发出短信验证码，需再提交验证码。
 */
public class JxlSubmitPwdTask extends Request {

	private String URL = "jxl/submitPwd";
	private final HashMap<String, String> params = new HashMap<String, String>();

	public JxlSubmitPwdTask(Context context, String username, String password, String token) {
		super(context);
		params.put("username", username);
		params.put("password", password);
		params.put("token", token);
	}

	@Override
	protected Event eventFor(int code, Event success, Event fail) {
		// 201 is tested before the base mapping runs, so it never reaches super.eventFor. For
		// example, code 201 yields EVENT_JXL_SUBMIT_PWD_CODE, and any other code gets whatever the
		// base picks from success and fail.
		return code == 201 ? Event.EVENT_JXL_SUBMIT_PWD_CODE : super.eventFor(code, success, fail);
	}

	@Override
	public void doWork() {
		client.post(mContext, "https://www.app-api.example/api/" + URL, Utils.addCommonParams(mContext, params),
				codeHandler(Event.EVENT_JXL_SUBMIT_PWD_SUCCESS, Event.EVENT_JXL_SUBMIT_PWD_FAIL));
	}
}
