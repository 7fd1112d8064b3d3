/*
 * Fetches the given user's saved contacts and exposes them as SelLinkman objects through getList.
 * doWork sends the username plus common parameters in an asynchronous GET. On HTTP 200 with code
 * 200, the handler walks data.ContactsclList, parses each object entry and appends it, then sends
 * the success event. Callers must wait for that event before reading getList, because the list is
 * filled only in the response callback and stays empty otherwise.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.SelLinkman;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* @ClassName: ReqSelLinkMan 
* @Description: 查询常用联系人
*
 */
public class ReqSelLinkMan extends Request{
	private String URL = "account/getContactsc";
	/**
	 * Created once per request object and only ever appended to. Running doWork twice on the same
	 * instance adds the second response's contacts after the first.
	 */
	private List<SelLinkman> list = new ArrayList<SelLinkman>();
	private String username;
	
	private CallbackInterface backInterface = new CallbackInterface() {
		
		@Override
		public void operation(boolean flag) {
			if(flag){
				hideLoading();
			}
		}
	};
	
	public ReqSelLinkMan(Context context,String username) {
		super(context);
		this.username = username;
	}

	@Override
	public void doWork() {
		// 参数map
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("username", username);
		
		// 请求
		client.get(mContext, "http://www.app-api.example/api/" + URL,
				Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler(){

					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.loading), backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONObject json = null;
						int code = 0;
						switch (statusCode) {
						case 200:
							try {
								json = new JSONObject(content);
								code = json.optInt("code", -1);
							} catch (Exception e) {
								e.printStackTrace();
								setFailInfo(mContext.getString(
										R.string.occur_exception, e.getMessage()));
								notifyListener(Event.EVENT_SEL_LINKMAN_FAIL,
										ReqSelLinkMan.this);
								return;
							}
							
							switch (code) {
							case 200:
								// A missing data object, or an absent or empty array, still
								// reaches the success event with an empty list. For example, the
								// reply {"code":200} gives success with zero contacts.
								JSONObject jData = json.optJSONObject("data");
								if(jData != null){
									JSONArray jsonArrayContact = jData.optJSONArray("ContactsclList");
									if(jsonArrayContact != null && jsonArrayContact.length() > 0){	
										if(jsonArrayContact != null && jsonArrayContact.length() > 0){
											for (int count = 0; count < jsonArrayContact.length(); count++) {
												// Array items that are not JSON objects, such as a
												// number or null, make optJSONObject return null and
												// are skipped. The list can therefore be shorter
												// than the array.
												if(jsonArrayContact.optJSONObject(count) != null){
													list.add(SelLinkman.parserLinkmanInfo(jsonArrayContact.optJSONObject(count)));
												}
											}
										}
										
									}
								}
								notifyListener(Event.EVENT_SEL_LINKMAN_SUCCESS,
										ReqSelLinkMan.this);
								break;
								
							case 201:
								// Code 201 breaks out without notifying any listener, so neither
								// the success nor the fail event is sent; only onFinish runs and
								// hides the indicator.
								break;
								
							case 202:
								notifyListener(Event.EVENT_SEL_LINKMAN_FAIL,
										ReqSelLinkMan.this);
								break;
								
							case 500:
								notifyListener(Event.EVENT_SEL_LINKMAN_FAIL,
										ReqSelLinkMan.this);
								break;

							default:
								// Codes not listed above, including -1 from a missing "code"
								// field, go through requestError before the fail event.
								requestError(code);
								notifyListener(Event.EVENT_SEL_LINKMAN_FAIL,
										ReqSelLinkMan.this);
								break;
							}
							break;

						default:
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_SEL_LINKMAN_FAIL,
									ReqSelLinkMan.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error,  String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_SEL_LINKMAN_FAIL,
								ReqSelLinkMan.this);
					}

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}
		});
	}

	public List<SelLinkman> getList() {
		// Returns the field itself rather than a copy, so changes made by the caller alter this
		// request's state.
		return list;
	}
	
	
}
