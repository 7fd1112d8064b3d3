/*
 * Fetches the contract details for one order on behalf of a user. doWork sends a GET request with
 * the order number and username plus the common parameters. On success it parses the reply's data
 * object into a ContactEntity, which callers read through getContactEntity after the success
 * event. The server's message is stored for the listener in most outcomes.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.ContactEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查看合同信息
 * */
public class ReqContactInfo extends Request {
	/**
	 * Path relative to the API base address used in doWork.
	 */
	private String URL = "fdd/pact/viewPactInfo";
	private String orderNum = "";
	private String username = "";
	/**
	 * Set only when a 200 reply carries a data object; it stays as it was otherwise.
	 */
	private ContactEntity contactEntity;
    private CallbackInterface backInterface = new CallbackInterface() {

        @Override
        public void operation(boolean isExit) {
            if (isExit) {
                hideLoading();
            }
        }
    };

	/**
	 * Can return null after a success event if the reply had no data object.
	 */
	public ContactEntity getContactEntity() {
		return contactEntity;
	}

	public ReqContactInfo(Context context,String orderNum,String username) {
		super(context);
		this.orderNum = orderNum;
		this.username = username;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNum", orderNum);
		params.put("username", username);
		// Asynchronous GET; results come back through the handler callbacks.
		client.get(mContext, "https://www.shop.example/api/" + URL, Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						// 显示加载中
                        showLoading(mContext.getString(R.string.loading), backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Only HTTP 200 goes on to the body's business code.
						switch (statusCode) {
						case 200:
							JSONObject json = null;
							int code = 0;
							String msg = "";
							// Returns after a parse error, so the code switch never sees a null
							// json object.
							try {
								json = new JSONObject(content);
								code = json.optInt("code", -1);
								msg = json.optString("msg");
							} catch (Exception e) {
								e.printStackTrace();
                                setFailInfo(mContext.getString(R.string.occur_exception,
										e.getMessage()));
								notifyListener(
										Event.EVENT_ALL_CONTACT_FAIL,
										ReqContactInfo.this);
								return;
							}
							switch (code) {
							case 200:// 成功  
								// A missing data object is still reported as success, with the
								// entity left unchanged; both paths store the server message
								// first.
								JSONObject jsonObject = json.optJSONObject("data");
								if (jsonObject != null) {
									contactEntity = ContactEntity.parserInfo(jsonObject);
								}else{
									setFailInfo(msg);
									notifyListener(
											Event.EVENT_ALL_CONTACT_SUCCESS,
											ReqContactInfo.this);
									return;
								}
								setFailInfo(msg);
								notifyListener(Event.EVENT_ALL_CONTACT_SUCCESS,
										ReqContactInfo.this);
								break;
                             
							// For a 500 code, the server's own message becomes the failure text.
							case 500:
								setFailInfo(msg);
								notifyListener(
										Event.EVENT_ALL_CONTACT_FAIL,
										ReqContactInfo.this);
								break;
								
                            default:
								// Other codes get their message from requestError.
								requestError(code);
								notifyListener(
										Event.EVENT_ALL_CONTACT_FAIL,
										ReqContactInfo.this);
								break;
							}
							break;

						default:
							// A non-200 HTTP status goes to requestHttpError.
							requestHttpError(statusCode);
							notifyListener(
									Event.EVENT_ALL_CONTACT_FAIL,
									ReqContactInfo.this);
							break;
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(
								Event.EVENT_ALL_CONTACT_FAIL,
								ReqContactInfo.this);
					}

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}
				});

	}
}
