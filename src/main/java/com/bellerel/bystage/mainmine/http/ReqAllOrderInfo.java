/*
 * Loads every order for a user, optionally filtered by status, from the server's order list
 * endpoint. doWork sends a GET request with the status and username plus the common parameters,
 * and the response handler reports each outcome through notifyListener events. A successful
 * response adds the parsed orders to a list held by the request. Callers read that list through
 * getList, or through getOrderData, which reshapes it into order-row entities. A loading indicator
 * is shown when the request starts and hidden when it finishes.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.mainmine.model.AllOrderEntity;
import com.bellerel.bystage.mainmine.model.MineOrderDataEntity;
import com.bellerel.bystage.mainmine.model.MineOrderEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部订单页面数据
 * */
public class ReqAllOrderInfo extends Request {
	/**
	 * Path relative to the API base address used in doWork.
	 */
	private String URL = "order/orderList_v4";
	/**
	 * Filled by the response handler and read back through getList and getOrderData; it is never
	 * cleared, so each response adds to whatever it already holds.
	 */
	private List<AllOrderEntity> list = new ArrayList<AllOrderEntity>();
	private String orderStatus = "";
	private String username = "";
    /**
     * Passed to showLoading; when the loading view reports an exit, the indicator is hidden.
     */
    private CallbackInterface backInterface = new CallbackInterface() {

        @Override
        public void operation(boolean isExit) {
            if (isExit) {
                hideLoading();
            }
        }
    };
	public ReqAllOrderInfo(Context context,String orderStatus,String username) {
		super(context);
		this.orderStatus = orderStatus;
		this.username = username;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("status", orderStatus);
		params.put("username", username);
		// Asynchronous GET; every result arrives in the handler callbacks below, not as a return
		// value.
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
						// The outer switch checks the HTTP status; only a 200 reply goes on to the
						// business code held in the JSON body.
						switch (statusCode) {
						case 200:
							JSONObject json = null;
							int code = 0;
							// Returns after a parse error, so the code switch below never runs
							// with a null json object.
							try {
								json = new JSONObject(content);
								// A body without a "code" field yields -1, which lands in the
								// default branch.
								code = json.optInt("code", -1);
							} catch (Exception e) {
								e.printStackTrace();
                                setFailInfo(mContext.getString(R.string.occur_exception,
										e.getMessage()));
								notifyListener(Event.EVENT_ALL_ORDER_FAIL,
										ReqAllOrderInfo.this);
								return;
							}
							switch (code) {
							// Each non-object entry in "ordersInfo" is skipped; success is still
							// reported when data or the array is missing or empty.
							case 200:
								JSONObject jData = json.optJSONObject("data");
								if (jData != null) {
									JSONArray jsonArray = jData.optJSONArray("ordersInfo");
									if (jsonArray != null && jsonArray.length() > 0) {
										if (jsonArray != null && jsonArray.length()>0) {
											for (int i = 0; i < jsonArray.length(); i++) {
												if (jsonArray.optJSONObject(i) != null) {
													list.add(AllOrderEntity.parserInfo(jsonArray.optJSONObject(i)));
												}
											}
										}
									}
								}
								notifyListener(Event.EVENT_ALL_ORDER_SUCCESS,
										ReqAllOrderInfo.this);
								break;
							// A 201 code means the user has no orders, reported as its own event
							// rather than as a failure.
							case 201:
								notifyListener(
										Event.EVENT_NO_ORDER,
										ReqAllOrderInfo.this);
								break;

							// The failure is reported first, then the login screen opens with the
							// isFromGoods flag set.
							case 404:
								setFailInfo(mContext.getString(R.string.system_error_un_login));
								notifyListener(
										Event.EVENT_ALL_ORDER_FAIL,
										ReqAllOrderInfo.this);
                                Intent intent = new Intent(mContext,
                                        LoginActivity.class);
                                intent.putExtra("isFromGoods", true);
                                Utils.toLeftAnim(mContext, intent, false);
								break;
								
							case 500:
								notifyListener(
										Event.EVENT_ALL_ORDER_FAIL,
										ReqAllOrderInfo.this);
								break;
								
							// Any other code goes to requestError for its message, then a failure
							// is reported.
							default:
								requestError(code);
								notifyListener(Event.EVENT_ALL_ORDER_FAIL,
										ReqAllOrderInfo.this);
								break;
							}
							break;

						// Any HTTP status other than 200 is reported as a failure.
						default:
							requestHttpError(statusCode);
							notifyListener(
									Event.EVENT_ALL_ORDER_FAIL,
									ReqAllOrderInfo.this);
							break;
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_ALL_ORDER_FAIL, ReqAllOrderInfo.this);
					}

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}
				});

	}
	
	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<AllOrderEntity> getList(){
		return list;
	}
	/** The orders as the other order list takes them, one row an order. */
	public MineOrderDataEntity getOrderData() {
		// Copies six fields from each order into one row entity, in list order; for example, two
		// parsed orders give a data object with two rows.
		List<MineOrderEntity> orders = new ArrayList<MineOrderEntity>();
		for (AllOrderEntity entity : list) {
			MineOrderEntity order = new MineOrderEntity();
			order.setApplyId(entity.orderId);
			order.setOrderNum(entity.orderNum);
			order.setProdName(entity.goodsName);
			order.setOrderTime(entity.orderTime);
			order.setOrderStatus(entity.orderStatus);
			order.setOrderType(entity.orderType);
			orders.add(order);
		}
		MineOrderDataEntity data = new MineOrderDataEntity();
		data.setOrderList(orders);
		return data;
	}
}
