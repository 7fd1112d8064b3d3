/*
 * Fetches the available instalment periods and payment banks with a GET that carries only the
 * common parameters, and exposes them as two lists. doWork sends the request. On HTTP 200 with
 * JSON code 200, the handler parses each object in data.phese into a WhiteMonthEntity and each
 * object in data.dist into a WhiteBankEntity, appends them to the lists, and then fires the
 * success event. Callers should read getListWhiteMonth and getListWhiteBank only after that event,
 * because the lists are filled inside the asynchronous callback. The loading display and error
 * reporting follow the same pattern as ReqWhiteConfirmation.
 */
package com.bellerel.bystage.mainwhite.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainwhite.model.WhiteBankEntity;
import com.bellerel.bystage.mainwhite.model.WhiteMonthEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取白条分期和支付银行
 */
public class ReqWhiteMonthAndBank extends Request {

	private String URL = "product/cashPheseAndBank";
	/**
	 * Filled in response order by onSuccess; the entries appended here are what getListWhiteMonth
	 * returns.
	 */
	private List<WhiteMonthEntity> listWhiteMonth = new ArrayList<WhiteMonthEntity>();
	private List<WhiteBankEntity> listWhiteBank = new ArrayList<WhiteBankEntity>();
	private CallbackInterface backInterface = new CallbackInterface() {
		public void operation(boolean isOpen) {
			if (isOpen) {
				hideLoading();
			}
		}
	};

	public ReqWhiteMonthAndBank(Context ctx) {
		super(ctx);
	}

	@Override
	public void doWork() {
		// The map stays empty, so only what Utils.addCommonParams adds is sent.
		HashMap<String, String> params = new HashMap<String, String>();
		client.get(mContext, "http://www.app.example/api/" + URL, Utils.addCommonParams(mContext, params),
		new AsyncHttpResponseHandler() {

				                    @Override
								    public void onStart() {
									    showLoading(mContext.getString(R.string.loading), backInterface);
										super.onStart();
									}
									
									@Override
									public void onSuccess(int httpCode, String responseStr) {
										switch (httpCode) {
										case 200://请求成功
											JSONObject jRoot = null ;
											int code = 0 ;
											try {
												jRoot = new JSONObject(responseStr);
												// A missing or non-numeric "code" becomes -1, which
												// falls to the default branch and requestError.
												code = jRoot.optInt("code",-1);
											} catch (Exception e) {
												e.printStackTrace();
												setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
												notifyListener(Event.EVENT_WHITE_MONTH_BANK_FAIL,ReqWhiteMonthAndBank.this);
												return;
											}
											
											switch (code) {
											case 200: //成功
												// A response without a "data" object still fires the
												// success event, with both lists left as they were.
												JSONObject jDataObj = jRoot.optJSONObject("data");
												if(jDataObj != null){
													JSONArray jsonArrayPhese = jDataObj.optJSONArray("phese");
													// Non-object entries are skipped. For example, a
													// three-element array whose middle element is a
													// number yields two month entries.
													if(jsonArrayPhese != null && jsonArrayPhese.length() > 0 && jsonArrayPhese != null && jsonArrayPhese.length() > 0){
														for(int i = 0 ; i < jsonArrayPhese.length() ; i++){
															if(jsonArrayPhese.optJSONObject(i) != null){
																listWhiteMonth.add(WhiteMonthEntity.parserMonthInfo(jsonArrayPhese.optJSONObject(i)));
															}
														}
													}
													// "dist" holds the bank choices, which are parsed
													// the same way into WhiteBankEntity.
													JSONArray jsonArrayDist = jDataObj.optJSONArray("dist");
													if(jsonArrayDist != null && jsonArrayDist.length() > 0 && jsonArrayDist != null && jsonArrayDist.length() > 0){
														for(int i = 0 ; i < jsonArrayDist.length() ; i++){
															if(jsonArrayDist.optJSONObject(i) != null){
																listWhiteBank.add(WhiteBankEntity.parserBankInfo(jsonArrayDist.optJSONObject(i)));
															}
														}
													}
												}
												notifyListener(Event.EVENT_WHITE_MONTH_BANK_SUCCESS, ReqWhiteMonthAndBank.this);
												break;
											// Code 500 uses a fixed local server-error string
											// rather than a message from the response.
											case 500:
												setFailInfo(mContext.getString(R.string.goods_detail_server_wrong));
												notifyListener(Event.EVENT_WHITE_MONTH_BANK_FAIL,ReqWhiteMonthAndBank.this);
												break;
											default:
												requestError(code);
												notifyListener(Event.EVENT_WHITE_MONTH_BANK_FAIL,ReqWhiteMonthAndBank.this);
												break;
											}
											break;

										default:
											requestHttpError(httpCode);
											notifyListener(Event.EVENT_WHITE_MONTH_BANK_FAIL,ReqWhiteMonthAndBank.this);
											break;
										}

									}

									@Override
									public void onFailure(Throwable error, String content) {
										setOnFailure(error, content);
										notifyListener(Event.EVENT_WHITE_MONTH_BANK_FAIL,ReqWhiteMonthAndBank.this);
									}

									@Override
									public void onFinish() {
										hideLoading();
										super.onFinish();
									}

								});
	}
	

	/**
	 * Returns the field itself, not a copy. It stays empty until a successful response has been
	 * parsed.
	 */
	public List<WhiteMonthEntity> getListWhiteMonth() {
		return listWhiteMonth;
	}
	

	public List<WhiteBankEntity> getListWhiteBank() {
		return listWhiteBank;
	}

}
