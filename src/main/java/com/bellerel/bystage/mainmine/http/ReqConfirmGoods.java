/*
 * Confirms receipt of goods for one order on behalf of a user. doWork sends a GET request with the
 * order number and username plus the common parameters. The handler maps the reply to a success or
 * failure event. A loading indicator covers the request from start to finish.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 确认收货
 * */
public class ReqConfirmGoods extends Request {
	/**
	 * Path relative to the API base address used in doWork.
	 */
	private String URL = "order/appSignOrder";
	private String orderNum = "";
	private String username = "";
    private CallbackInterface backInterface = new CallbackInterface() {

        @Override
        public void operation(boolean isExit) {
            if (isExit) {
                hideLoading();
            }
        }
    };

	public ReqConfirmGoods(Context context,String orderNum,String username) {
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
							int code=0;
							// Logs the parsed body; a missing "code" field gives -1.
							try {
								JSONObject json = new JSONObject(content);
								Log.i("test", "确认收货===" + json);
								code = json.optInt("code", -1);
							} catch (Exception e) {
								e.printStackTrace();
                                setFailInfo(mContext.getString(R.string.occur_exception,
										e.getMessage()));
								notifyListener(
										Event.EVENT_CONFIRM_GOOD_FAIL,
										ReqConfirmGoods.this);
							}
							switch (code) {
							// Code 200 is the only success outcome.
							case 200:// 成功
								notifyListener(Event.EVENT_CONFIRM_GOOD_SUCCESS,
										ReqConfirmGoods.this);
								break;

							// A 500 code reports failure without setting any message of its own
							// here.
							case 500:
								notifyListener(
										Event.EVENT_CONFIRM_GOOD_FAIL,
										ReqConfirmGoods.this);
								break;	
                                
                            default:
								// Other codes get their message from requestError before failure
								// is reported.
								requestError(code);
								notifyListener(
										Event.EVENT_CONFIRM_GOOD_FAIL,
										ReqConfirmGoods.this);
								break;
							}
							break;

						default:
							// A non-200 HTTP status is handled by requestHttpError.
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_CONFIRM_GOOD_FAIL, ReqConfirmGoods.this);
							break;
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Transport errors are recorded, then a failure is reported.
						setOnFailure(error, content);
						notifyListener(Event.EVENT_CONFIRM_GOOD_FAIL, ReqConfirmGoods.this);
					}

					@Override
					public void onFinish() {
						// Hides the loading indicator on every outcome.
						hideLoading();
						super.onFinish();
					}
				});

	}
}
