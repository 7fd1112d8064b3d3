/*
 * Asks the server to cancel one order, identified by its order number, on behalf of a user. doWork
 * sends a GET request with the order number and username plus the common parameters. The response
 * handler parses the business code and turns each code into a success or failure event for the
 * listener. It also stores a message for the listener to show.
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

/**
 * 取消订单
 * */
public class ReqCancelOrderInfo extends Request {
	/**
	 * Path relative to the API base address used in doWork.
	 */
	private String URL = "order/cancleOrder";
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

	public ReqCancelOrderInfo(Context context,String orderNum,String username) {
		super(context);
		this.orderNum = orderNum;
		this.username = username;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNum", orderNum);
		params.put("username", username);
		
		// Asynchronous GET; the outcome arrives in the handler callbacks.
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
						// Only an HTTP 200 reply has its JSON body examined; any other status is
						// passed to requestHttpError.
						switch (statusCode) {
						case 200:
							int code = 0;
							String msg = "";
							// Returns after a parse error, so no second event fires for the same
							// reply.
							try {
								JSONObject json = new JSONObject(content);
								code = json.optInt("code", -1);
								msg = json.optString("msg");
							} catch (Exception e) {
								e.printStackTrace();
                                setFailInfo(mContext.getString(R.string.occur_exception,
										e.getMessage()));
								notifyListener(Event.EVENT_CANCEL_ORDER_FAIL,
										ReqCancelOrderInfo.this);
								return;
							}
							switch (code) {
							// The server's message is stored through setFailInfo on success as
							// well, so the listener can show it.
							case 200:// 成功
								setFailInfo(msg);
								notifyListener(Event.EVENT_CANCEL_ORDER_SUCCESS,
										ReqCancelOrderInfo.this);
								break;

							// A -300 code means the user is not logged in; here only a message is
							// set and no login screen is opened.
							case -300:
								setFailInfo(mContext.getString(R.string.system_error_un_login));
								notifyListener(Event.EVENT_CANCEL_ORDER_FAIL,
										ReqCancelOrderInfo.this);
								break;
								
								//不能取消提示
							case -30000:
								// A -30000 code means this order cannot be cancelled, shown with
								// its own message.
								setFailInfo(mContext.getString(R.string.mineaccount_not_cancel));
								notifyListener(Event.EVENT_CANCEL_ORDER_FAIL,
										ReqCancelOrderInfo.this);
								break;

							// Other codes get their message from requestError.
							default:
								requestError(code);
								notifyListener(Event.EVENT_CANCEL_ORDER_FAIL,
										ReqCancelOrderInfo.this);
								break;
							}
							break;

						default:
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_CANCEL_ORDER_FAIL, ReqCancelOrderInfo.this);
							break;
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_CANCEL_ORDER_FAIL, ReqCancelOrderInfo.this);
					}

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}
				});

	}
}
