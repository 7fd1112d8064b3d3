/*
 * Asks the server to end the current session and reports the result as a logout success or failure
 * event. doWork sends a GET with one fixed parameter plus the common parameters. The handler maps
 * the HTTP status and the body's code field to EVENT_LOGIN_OUT_SUCCESS or EVENT_LOGIN_OUT_FAIL.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqLoginOut extends Request {

	/**
	 * The host and port come from the bystage.logout.host system property when it is set,
	 * otherwise from the built-in default. The value is read once, when the object is constructed.
	 */
	private String URL = "http://" + System.getProperty("bystage.logout.host", "203.0.113.10:8081") + "/api/account/app_Logout";
	public ReqLoginOut(Context context) {
		super(context);
	}

    @Override
	public void doWork() {
		HashMap<String, String> parasMap = new HashMap<String, String>();
		// The fixed pair logoout=reset is the only request-specific parameter; all others come
		// from Utils.addCommonParams.
		parasMap.put("logoout", "reset");
		RequestParams params = Utils.addCommonParams(mContext, parasMap);
		client.get(mContext, URL, params, new AsyncHttpResponseHandler() {
			 @Override
		        public void onStart() {
		            super.onStart();
		        }

			@Override
			public void onSuccess(int statusCode, String content) {
				switch (statusCode) {
				case 200:

					JSONObject json = null;
					int code = 0;
					try {
						// 解析
						json = new JSONObject(content);
						// A missing or non-numeric code becomes -1, which goes to requestError as
						// a failure.
						code = json.optInt("code", -1);

					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_LOGIN_OUT_FAIL, ReqLoginOut.this);
						return;
					}

					switch (code) {
					case 200:// 成功退出
						json.optJSONObject("data");
						notifyListener(Event.EVENT_LOGIN_OUT_SUCCESS, ReqLoginOut.this);
						break;
					default:
						// 参阅错误码
						requestError(code);
						notifyListener(Event.EVENT_LOGIN_OUT_FAIL, ReqLoginOut.this);
						break;
					}
					break;
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_LOGIN_OUT_FAIL, ReqLoginOut.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_LOGIN_OUT_FAIL, ReqLoginOut.this);
			}

			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}
		});
	}
}
