/*
 * Submits an order for one selected goods item as an HTTP GET and turns the server's reply into
 * listener events. The constructor stores the goods entity and introducer phone, and doWork builds
 * the parameters and sends them through the inherited client. The response handler shows a loading
 * indicator on start and hides it on finish. For HTTP 200 it reads the JSON "code" field and picks
 * a success, no-authorization, refusal or general-failure event, setting fail info first. Other
 * statuses and transport failures end in the general-failure event.
 */
package com.bellerel.bystage.mainselectgoods.http;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.mainselectgoods.model.GoodsEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqGoodsConfirmation extends Request {

	private String URL = "order/orderSubmit_v4";

	private GoodsEntity goodsEntity;
	private String introducerTel = "";

	/**
	 * Passed to showLoading; when called with true it hides the loading indicator.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean rb) {
			if (rb) {
				ReqGoodsConfirmation.this.hideLoading();
			}
		}
	};

	public ReqGoodsConfirmation(Context context, GoodsEntity goodsEntity,
			String introducerTel) {
		super(context);
		this.goodsEntity = goodsEntity;
		this.introducerTel = introducerTel;
	}

	@Override
	public void doWork() {
		// All values come from the goods entity except introducerTel, taken from the constructor,
		// and isNetwork and remark, which are fixed.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodsId", goodsEntity.goodsId);
		params.put("goodsName", goodsEntity.goodsName);
		params.put("orderAmount", goodsEntity.orderAmount);
		params.put("instalmentNum", goodsEntity.instalmentNum);
		params.put("paymentMonth", goodsEntity.paymentMonth);
		params.put("username", goodsEntity.username);
		params.put("attribute", goodsEntity.attribute);
		params.put("isNetwork", "0");
		params.put("firstPay", goodsEntity.firstPay);
		params.put("channel", goodsEntity.channel);
		params.put("introducerTel", introducerTel);
		params.put("remark", "haha");


		// The map goes through Utils.addCommonParams before sending, so the request carries those
		// shared parameters as well.
		client.get(mContext, "http://www.shop-api.example/api/" + URL, Utils.addCommonParams(
				mContext, params), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				showLoading(mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The body is parsed only for HTTP 200; every other status goes to the default
				// branch.
				switch (statusCode) {
				case 200: {
					JSONObject json = null;
					String msg = "";
					int code = 0;
					try {
						json = new JSONObject(content);
						// A missing or non-numeric "code" yields -1, which reaches the default
						// branch, so requestError(-1) runs and the failure event fires.
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();

						setFailInfo(mContext.getString(
								R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_CONFIRMATION_FAIL,
								ReqGoodsConfirmation.this);
						return;

					}

					switch (code) {
					case 200: {
						JSONObject jsonData = json.optJSONObject("data");
						notifyListener(Event.EVENT_CONFIRMATION_SUCCESS,
								ReqGoodsConfirmation.this);
						break;
					}
					// Code 300 gets its own no-authorization event, with the server's msg as fail
					// info.
					case 300:
						setFailInfo(msg);
						notifyListener(
								Event.EVENT_CONFIRMATION_NO_AUTHO_FAIL,
								ReqGoodsConfirmation.this);
						break;
					case 301:
						setFailInfo(msg);
						notifyListener(Event.EVENT_CONFIRMATION_FAIL,
								ReqGoodsConfirmation.this);
						break;
					// For 302, fail info is set from data's "day" value only when data is present;
					// otherwise it is left unchanged.
					case 302:
						JSONObject jsonData = json.optJSONObject("data");
						if (jsonData != null) {
							setFailInfo(jsonData.optString("day").toString());
						}
						notifyListener(Event.EVENT_CONFIRMATION_REFUSE,
								ReqGoodsConfirmation.this);

						break;
					// Codes -20012 and -20011 are handled the same way, with one resubmit message.
					case -20012:
						setFailInfo(mContext
								.getString(R.string.submit_error_agin));
						notifyListener(Event.EVENT_CONFIRMATION_FAIL,
								ReqGoodsConfirmation.this);
						break;
					case -20011:
						setFailInfo(mContext
								.getString(R.string.submit_error_agin));
						notifyListener(Event.EVENT_CONFIRMATION_FAIL,
								ReqGoodsConfirmation.this);
						break;
					// Besides the failure event, -300 opens LoginActivity with isFromGoods set to
					// true.
					case -300:
						setFailInfo(mContext
								.getString(R.string.system_error_un_login));
						notifyListener(Event.EVENT_CONFIRMATION_FAIL,
								ReqGoodsConfirmation.this);

						Intent intent = new Intent(mContext,
								LoginActivity.class);
						intent.putExtra("isFromGoods", true);
						Utils.toLeftAnim(mContext, intent, false);

						break;
					case 500:
						setFailInfo(mContext
								.getString(R.string.goods_detail_server_wrong));
						notifyListener(Event.EVENT_CONFIRMATION_FAIL,
								ReqGoodsConfirmation.this);
						break;
					default:
						requestError(code);
						notifyListener(Event.EVENT_CONFIRMATION_FAIL,
								ReqGoodsConfirmation.this);
						break;
					}
					break;
				}
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_CONFIRMATION_FAIL,
							ReqGoodsConfirmation.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_CONFIRMATION_FAIL,
						ReqGoodsConfirmation.this);
			}

			@Override
			public void onFinish() {
				// This pairs with showLoading in onStart and runs whatever the outcome.
				hideLoading();
				super.onFinish();
			}
		});

	}

}
