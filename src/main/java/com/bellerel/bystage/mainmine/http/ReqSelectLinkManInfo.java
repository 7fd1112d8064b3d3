/*
 * Fetches a user's contact list from the server and turns it into SelectLinkmanEntity objects.
 * doWork sends a GET with the username plus the parameters added by Utils.addCommonParams, and a
 * loading dialog shows until the request ends. The HTTP status, then the JSON "code", picks the
 * outcome: only code 200 fills the list and fires the success event, and every other path fires
 * the fail event. Listeners read the parsed contacts through getList.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.SelectLinkmanEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReqSelectLinkManInfo extends Request {
	private String URL = "user/getContactsc";
	private String username;

	public ReqSelectLinkManInfo(Context context, String username) {
		super(context);
		this.username = username;
	}

	/**
	 * Only the code-200 branch of onSuccess fills this list, and nothing here clears it, so a
	 * second doWork on the same instance adds to the earlier results.
	 */
	private List<SelectLinkmanEntity> list = new ArrayList<SelectLinkmanEntity>();

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		client.get(mContext, "https://www.api-host.example/api/" + URL,
				Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						// backInterface lets the dialog hide the loading state when it is closed;
						// onFinish hides it again once the request ends either way.
						showLoading(mContext.getString(R.string.loading),
								backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						switch (statusCode) {
						case 200:
							JSONObject json = null;
							int code = 0;
							try {
								json = new JSONObject(content);
								// A body with no "code" field gives -1, which falls to the default
								// branch below.
								code = json.optInt("code", -1);
							} catch (Exception e) {
								e.printStackTrace();
								setFailInfo(mContext.getString(
										R.string.occur_exception,
										e.getMessage()));
								notifyListener(Event.EVENT_SELECT_LINKMAN_FAIL,
										ReqSelectLinkManInfo.this);
							}

							switch (code) {
							case 200:
								JSONObject jData = json.optJSONObject("data");
								// A missing "data" object or an empty "ContactsclList" still
								// reports success, with the list left empty.
								if (jData != null) {
									JSONArray jsonArrayContact = jData
											.optJSONArray("ContactsclList");
									if (jsonArrayContact != null
											&& jsonArrayContact.length() > 0) {
										for (int i = 0; i < jsonArrayContact
												.length(); i++) {
											// Entries that are not JSON objects are skipped
											// instead of parsed.
											if (jsonArrayContact
													.optJSONObject(i) != null) {
												list.add(SelectLinkmanEntity
														.parserLinkmanInfo(jsonArrayContact
																.optJSONObject(i)));
											}
										}
									}
								}
								notifyListener(
										Event.EVENT_SELECT_LINKMAN_SUCCESS,
										ReqSelectLinkManInfo.this);
								break;
							// Codes 201, 202 and 500 report failure without setting any fail info
							// here, unlike the default branch, which passes the code to
							// requestError.
							case 201:
								notifyListener(Event.EVENT_SELECT_LINKMAN_FAIL,
										ReqSelectLinkManInfo.this);
								break;
							case 202:
								notifyListener(Event.EVENT_SELECT_LINKMAN_FAIL,
										ReqSelectLinkManInfo.this);
								break;
							case 500:
								notifyListener(Event.EVENT_SELECT_LINKMAN_FAIL,
										ReqSelectLinkManInfo.this);
								break;
							default:
								requestError(code);
								notifyListener(Event.EVENT_SELECT_LINKMAN_FAIL,
										ReqSelectLinkManInfo.this);
								break;
							}
							break;
						default:
							// Any HTTP status other than 200 goes to requestHttpError before the
							// fail event.
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_SELECT_LINKMAN_FAIL,
									ReqSelectLinkManInfo.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_SELECT_LINKMAN_FAIL,
								ReqSelectLinkManInfo.this);
					}

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}
				});
	}

	public List<SelectLinkmanEntity> getList() {
		return list;
	}

	/**
	 * Hides the loading state only when the dialog reports a close; a false flag does nothing.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean close) {
			if (close) {
				hideLoading();
			}
		}
	};
}
