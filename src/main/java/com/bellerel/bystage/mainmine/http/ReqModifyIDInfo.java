/*
 * Sends a person's real name, username and ID card number as a form POST and turns the reply into
 * a success or failure event for listeners. doWork builds the parameter map from the three fields,
 * so constructor values or setter changes must be in place before it runs. The handler shows a
 * loading indicator on start and reads a JSON "code" from an HTTP 200 body. It then stores a
 * message through setFailInfo and calls notifyListener with EVENT_MODIFY_ID_SUCCESS or
 * EVENT_MODIFY_ID_FAIL. On success it also saves an "is_ca" flag of true through Settings.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqModifyIDInfo extends Request {
	/**
	 * Relative path appended to the fixed base address in doWork.
	 */
	private String URL = "fdd/ca/syncpersonAuto";

	private String realName;

	private String username = "";
	private String idCard;

	/**
	 * Passed to showLoading in onStart; when its operation receives true it calls hideLoading.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {

		@Override
		public void operation(boolean result) {
			if (result) {
				hideLoading();
			}
		}
	};

	public ReqModifyIDInfo(Context context, CallbackInterface callback,
			String realName, String username, String idCard) {
		super(context, callback);
		this.realName = realName;
		this.username = username;
		this.idCard = idCard;
	}

	@Override
	public void doWork() {
		// The fields are read at this point, so setter calls made after doWork do not change a
		// request already sent.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", username);
		map.put("realName", realName);
		map.put("idCard", idCard);

		client.post(mContext, "https://www.lending-api.example/api/" + URL,
				Utils.addCommonParams(mContext, map),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.loading),
								backInterface);
						super.onStart();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						switch (statusCode) {
						case 200:
							int code = 0;
							String msg = "";
							try {
								JSONObject json = new JSONObject(content);
								// A body without "code" yields -1, which falls to the default
								// branch and requestError(-1).
								code = json.optInt("code", -1);
								msg = json.optString("msg");
							} catch (Exception e) {
								e.printStackTrace();
								setFailInfo(mContext.getString(
										R.string.occur_exception,
										e.getMessage()));
								notifyListener(Event.EVENT_MODIFY_ID_FAIL,
										ReqModifyIDInfo.this);
								// Without this return, code would stay 0 and reach the switch
								// below, calling requestError(0) and notifying a second fail
								// event.
								return;
							}
							switch (code) {
							case 200:
								Settings.setBoolean("is_ca", true, true);
								// The server msg is stored through setFailInfo on success as well
								// as on failure.
								setFailInfo(msg);
								notifyListener(Event.EVENT_MODIFY_ID_SUCCESS,
										ReqModifyIDInfo.this);
								break;
							case 251:
								setFailInfo(msg);
								notifyListener(Event.EVENT_MODIFY_ID_FAIL,
										ReqModifyIDInfo.this);
								break;
							case 404:
								// Codes 404, 500 and 501 replace the server text with local
								// strings, while 251 and 502 keep msg.
								setFailInfo(mContext
										.getString(R.string.reqmodifyidinfo_404));
								notifyListener(Event.EVENT_MODIFY_ID_FAIL,
										ReqModifyIDInfo.this);
								break;
							case 500:
								setFailInfo(mContext
										.getString(R.string.reqmodifyidinfo_500));
								notifyListener(Event.EVENT_MODIFY_ID_FAIL,
										ReqModifyIDInfo.this);
								break;
							case 501:
								setFailInfo(mContext
										.getString(R.string.reqmodifyidinfo_501));
								notifyListener(Event.EVENT_MODIFY_ID_FAIL,
										ReqModifyIDInfo.this);
								break;
							case 502:
								setFailInfo(msg);
								notifyListener(Event.EVENT_MODIFY_ID_FAIL,
										ReqModifyIDInfo.this);
								break;
							default:
								requestError(code);
								notifyListener(Event.EVENT_MODIFY_ID_FAIL,
										ReqModifyIDInfo.this);
								break;
							}
							break;

						default:
							// Any HTTP status other than 200 skips body parsing.
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_MODIFY_ID_FAIL,
									ReqModifyIDInfo.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_MODIFY_ID_FAIL,
								ReqModifyIDInfo.this);
					};

					@Override
					public void onFinish() {
						// Runs after both success and failure, so the indicator is hidden on
						// either path.
						hideLoading();
						super.onFinish();
					}
				});

	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

}
