/*
 * Submits a cash application built from a WhiteEntity and an introducer phone number, then reports
 * the result to listeners as a confirmation success or fail event. doWork builds the form
 * parameters, adds the common ones through Utils, and posts them. The response handler shows a
 * loading indicator on start, maps the HTTP status and then the JSON "code" to an event, and hides
 * the indicator on finish.
 */
package com.bellerel.bystage.mainwhite.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainwhite.model.WhiteEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 白条确认提交
 */
public class ReqWhiteConfirmation extends Request {

	private WhiteEntity whiteEntity ;
	private String URL = "product/submitCashApp";
	private String introducerTel = "" ;
	/**
	 * Passed to showLoading in onStart; a true argument hides the loading indicator, while false
	 * leaves it shown.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		public void operation(boolean isOpen) {
			if (isOpen) {
				hideLoading();
			}
		}
	};

	/**
	 * The constructor replaces the empty default, so whatever is passed, including null, is put
	 * into the request map.
	 */
	public ReqWhiteConfirmation(Context ctx, WhiteEntity entity,String introducerTel) {
		super(ctx);
		this.whiteEntity = entity;
		this.introducerTel = introducerTel ;
	}

	@Override
	public void doWork() {
		// These keys, including "brankBank", are sent as form field names, so renaming one changes
		// the request; values come straight from the entity's fields.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("usefor", whiteEntity.usefor);
		params.put("orderAmount", whiteEntity.orderAmount);
		params.put("instalmentNum", whiteEntity.instalmentNum);
		params.put("bankAccount", whiteEntity.bankAccount);
		params.put("bankID", whiteEntity.bankID);
		params.put("brankBank",whiteEntity.brankBank);
		params.put("username",whiteEntity.username);
		params.put("introducerTel",introducerTel);
		
		client.post(mContext, "https://www.app.example/api/" + URL, Utils.addCommonParams(mContext, params),
		new AsyncHttpResponseHandler() {

			                    @Override
							    public void onStart() {
								    showLoading(mContext.getString(R.string.loading), backInterface);
									super.onStart();
								}
								
								@Override
								public void onSuccess(int httpCode, String responseStr) {
									// Only HTTP 200 goes on to parse the body; any other status
									// goes through requestHttpError and a fail event.
									switch (httpCode) {
									case 200://请求成功
										JSONObject jRoot = null ;
										int code = 0 ;
										String msg = "" ;
										try {
											jRoot = new JSONObject(responseStr);
											// A missing or non-integer "code" gives -1, which
											// lands in the format-error case below; for example,
											// {"msg":"x"} yields -1.
											code = jRoot.optInt("code",-1);
											msg = jRoot.optString("msg");
										} catch (Exception e) {
											e.printStackTrace();
											setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
											notifyListener(Event.EVENT_CONFIRMATION_FAIL,ReqWhiteConfirmation.this);
											return;
										}
										
										// Code 200 is success, 300 and 301 show the server's msg,
										// -1 and 500 use local strings, and any other code goes to
										// requestError.
										switch (code) {
										case 200: //成功
											jRoot.optJSONObject("data");
											notifyListener(Event.EVENT_CONFIRMATION_SUCCESS, ReqWhiteConfirmation.this);
											break;
										case 300:
											setFailInfo(msg);
											notifyListener(Event.EVENT_CONFIRMATION_FAIL,ReqWhiteConfirmation.this);
											break;
										case 301:
											setFailInfo(msg);
											notifyListener(Event.EVENT_CONFIRMATION_FAIL,ReqWhiteConfirmation.this);
											break;
										case -1: //数据格式错误
											setFailInfo(mContext.getString(R.string.input_format_error));
											notifyListener(Event.EVENT_CONFIRMATION_FAIL,ReqWhiteConfirmation.this);
											break;
										case 500:
											setFailInfo(mContext.getString(R.string.submit_fail));
											notifyListener(Event.EVENT_CONFIRMATION_FAIL,ReqWhiteConfirmation.this);
											break;
										default:
											requestError(code);
											notifyListener(Event.EVENT_CONFIRMATION_FAIL,ReqWhiteConfirmation.this);
											break;
										}
										break;

									default:
										requestHttpError(httpCode);
										notifyListener(Event.EVENT_CONFIRMATION_FAIL,ReqWhiteConfirmation.this);
										break;
									}

								}

								@Override
								public void onFailure(Throwable error, String content) {
									setOnFailure(error, content);
									notifyListener(Event.EVENT_CONFIRMATION_FAIL,ReqWhiteConfirmation.this);
								}

								// Runs after both success and failure, so the indicator is hidden
								// whichever path ran.
								@Override
								public void onFinish() {
									hideLoading();
									super.onFinish();
								}

							});
	}
}
