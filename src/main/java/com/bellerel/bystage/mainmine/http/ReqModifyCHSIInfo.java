/*
 * Sends a user's username and account to the account/saveCHSI endpoint as a GET query, then turns
 * the reply into a success or fail event for listeners. doWork builds the parameter map and adds
 * the shared parameters through Utils.addCommonParams. It registers a handler whose onStart shows
 * a loading indicator and whose onFinish hides it. The reply is judged twice: first by the HTTP
 * status, then by the code field of the JSON body.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqModifyCHSIInfo extends Request{

	/**
	 * Path relative to the API base, which doWork prepends by string concatenation on every call.
	 */
	private String URL = "account/saveCHSI";
	
	private String username = "";
	
	private String account;
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Handed to showLoading; a call of operation(true) hides the indicator, while false leaves it
	 * showing.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {

		@Override
		public void operation(boolean result) {
			if (result) {
				hideLoading();
			}
		}
	};
	/**
	 * Both values are stored as passed, replacing the field defaults, so a null argument ends up
	 * in the query map as null.
	 */
	public ReqModifyCHSIInfo(Context context, CallbackInterface callback, String username, String account) {
		super(context,callback);
		this.username = username;
		this.account = account;
	}

	@Override
	public void doWork() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", username);
		map.put("account", account);
		
		client.get(mContext, "http://www.lending-api.example/api/"+URL, Utils.addCommonParams(mContext,map), new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				showLoading(mContext.getString(R.string.loading),backInterface);
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				switch (statusCode) {
				case 200:
					int code = 0;
					String msg = null;
					try {
						JSONObject json = new JSONObject(content);
						// A missing or non-numeric code yields -1, which falls to the default
						// branch and is reported through requestError(-1).
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_MODIFY_CHSIINFO_FAIL, ReqModifyCHSIInfo.this);
						// Returning here means a body that is not JSON produces exactly one fail
						// event and skips the code dispatch.
						return;
					}
					switch (code) {
					case 200:
						notifyListener(Event.EVENT_MODIFY_CHSIINFO_SUCCESS, ReqModifyCHSIInfo.this);
						break;
					// Only 251 passes the server's own msg text to the listener; 404, 500 and 501
					// use fixed local strings instead.
					case 251:
						setFailInfo(msg);
						notifyListener(Event.EVENT_MODIFY_CHSIINFO_FAIL, ReqModifyCHSIInfo.this);
						break;
					case 404:
						setFailInfo(mContext.getString(R.string.reqmodifychsiinfo_404));
						notifyListener(Event.EVENT_MODIFY_CHSIINFO_FAIL, ReqModifyCHSIInfo.this);
						break;
					case 500:
						setFailInfo(mContext.getString(R.string.reqmodifychsiinfo_500));
						notifyListener(Event.EVENT_MODIFY_CHSIINFO_FAIL, ReqModifyCHSIInfo.this);
						break;
					case 501:
						setFailInfo(mContext.getString(R.string.reqmodifychsiinfo_501));
						notifyListener(Event.EVENT_MODIFY_CHSIINFO_FAIL, ReqModifyCHSIInfo.this);
						break;
						
					default:
						requestError(code);
						notifyListener(Event.EVENT_MODIFY_CHSIINFO_FAIL, ReqModifyCHSIInfo.this);
						break;
					}
					break;

				// Any HTTP status other than 200 that still arrives in onSuccess, such as 204, is
				// reported by status without reading the body.
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_MODIFY_CHSIINFO_FAIL, ReqModifyCHSIInfo.this);
					break;
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error,content);
				notifyListener(Event.EVENT_MODIFY_CHSIINFO_FAIL, ReqModifyCHSIInfo.this);
			};
			
			@Override
			public void onFinish() {
				// Runs after both success and failure, so the indicator is hidden even when
				// backInterface never fired.
				hideLoading();
				super.onFinish();
			}
		});
	}
}
