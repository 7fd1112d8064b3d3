/*
 * Fetches a single bystagesRate value for a given bystagesNum with an HTTP GET and reports the
 * result to listeners with a success or fail Event. doWork builds the parameter map, lets
 * Utils.addCommonParams add the shared parameters, and hands an async handler to the inherited
 * client. The handler shows a loading indicator on start and hides it in onFinish, which the
 * library runs after either onSuccess or onFailure. Listeners read the parsed value through
 * getbystagesRate once the success event arrives.
 */
package com.bellerel.bystage.mainselectgoods.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainselectgoods.model.HotSearch;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ReqFenQiRate extends Request {

	private String URL = "goods/bystagesRate";
	private List<HotSearch> list = new ArrayList<HotSearch>();
	private String bystagesRate;
	private String bystagesNum;
	/**
	 * Passed to showLoading; when the loading UI calls back with true, the indicator is hidden at
	 * once instead of waiting for onFinish.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean rb) {
			if (rb) {
				ReqFenQiRate.this.hideLoading();
			}
		}
	};

	public ReqFenQiRate(Context context, String bystagesNum) {
		super(context);
		this.bystagesNum = bystagesNum;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bystagesNum", bystagesNum);

		client.get(mContext, "http://www.shop-api.example/api/" + URL, Utils.addCommonParams(
				mContext, params), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				showLoading(mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				switch (statusCode) {
				case 200: {
					JSONObject json = null;
					int code = 0;
					String msg = "";
					try {
						json = new JSONObject(content);
						// A body without a "code" field yields -1, which falls into the default
						// branch and is reported as a failure.
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						// A body that is not valid JSON sends the fail event without calling
						// setFailInfo, so no message is set for this case.
						e.printStackTrace();
						notifyListener(Event.EVENT_GOODS_FENQIRATE_FAIL,
								ReqFenQiRate.this);
						return;
					}
					switch (code) {
					case 200:
						JSONObject jData = json.optJSONObject("data");
						if (jData != null) {
							// When "data" is absent the success event still fires, and
							// getbystagesRate keeps returning null (its initial value) or the
							// value from an earlier call on this instance.
							bystagesRate = jData.optString("bystagesRate");
						}
						
						notifyListener(Event.EVENT_GOODS_FENQIRATE_SUCCESS,
								ReqFenQiRate.this);
						break;
					default:
						setFailInfo(msg);
						requestError(code);
						notifyListener(Event.EVENT_GOODS_FENQIRATE_FAIL,
								ReqFenQiRate.this);
						break;
					}
					break;
				}
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_GOODS_FENQIRATE_FAIL,
							ReqFenQiRate.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_GOODS_FENQIRATE_FAIL,
						ReqFenQiRate.this);
			}

			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}
		});

	}

	public List<HotSearch> getList() {
		return list;
	}

	public String getbystagesRate() {
		return bystagesRate;
	}

}
