/*
 * Fetches a token record for one username. doWork sends the username with the common params in a
 * GET bound to the JXL_TOKEN events. onData turns the reply into a JxlTokenInfo, which getData
 * returns.
 */
package com.bellerel.bystage.mainmine.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.model.JxlTokenInfo;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 运营商授权：取得用户手机号的授权令牌
 */
public class JxlTokenLoader extends Request {

	private String URL = "jxl/token";
	private String username;
	private JxlTokenInfo data;

	public JxlTokenLoader(Context context, String username) {
		super(context);
		this.username = username;
	}

	public JxlTokenInfo getData() {
		return data;
	}

	@Override
	protected void onData(JSONObject json) {
		// Unlike JxlPwdLoader, a null json sets data back to null here, so an empty reply replaces
		// an earlier token instead of keeping it.
		data = json == null ? null : JxlTokenInfo.parserInfo(json);
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		client.get(mContext, "http://www.app-api.example/api/" + URL, Utils.addCommonParams(mContext, params),
				codeHandler(Event.EVENT_JXL_TOKEN_SUCCESS, Event.EVENT_JXL_TOKEN_FAIL));
	}
}
