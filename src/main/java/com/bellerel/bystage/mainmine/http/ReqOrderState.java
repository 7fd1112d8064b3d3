/*
 * Loads the process steps of one order for one user and keeps them as a list of OrderState, plus a
 * contract-signing flag string. doWork sends the order number and username in an asynchronous GET,
 * with a loading dialog from start to finish. On code 200 it rebuilds orderStateList from the
 * "orderFlowInfo" array and stores "signPactFlag". It then sends EVENT_GET_ORDER_STATE_SUCCESS,
 * and listeners read the result through the getters or getOrderStatusData. Every other outcome
 * sends EVENT_GET_ORDER_STATE_FAIL.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.OrderState;
import com.bellerel.bystage.mainmine.model.OrderStatusDataInfo;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询订单流程状态
 */
public class ReqOrderState extends Request {
	
	private String URL= "order/viewOrderFlowInfo";
	
	/**
	 * Read when doWork runs, so setOrderNum and setUsername affect the next call only.
	 */
	private String orderNum;	// 订单号
	
	/**
	 * Same list instance across calls unless setOrderStateList replaces it; each successful
	 * response clears and refills it.
	 */
	private List<OrderState> orderStateList = new ArrayList<OrderState>(); 
	
	/**
	 * Holds the string "false" until a code-200 response replaces it; optString gives "" if the
	 * key is missing.
	 */
	private String signPactFlag="false";	// 签订合同填的补充信息
	
	private String 	username;  				// 用户名
	
	/** 对话框回退的监听 */
	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean backFlag) {
			if (backFlag) {
				hideLoading();
			}
		}
	};	

	
	public ReqOrderState(Context context,String orderNum,String username) {
		super(context);
		
		this.orderNum = orderNum;
		this.username = username;
	}

	@Override
	public void doWork() {
		HashMap<String,String> params = new HashMap<String,String>();
		
		params.put("orderNum", orderNum);
		params.put("username", username);		
		
		client.get(mContext, "http://www.api-host.example/api/" + URL, Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				showLoading(ReqOrderState.this.mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				switch (statusCode) {
				case 200:
					JSONObject json = null;
					int code = 0;
					// Kept outside the try so the default branch can pass the server's msg on.
					String msg = null;
					try {
						json = new JSONObject(content);
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_GET_ORDER_STATE_FAIL, ReqOrderState.this);						
						return;
					}
					
					switch (code) {
					case 200:
						JSONObject jData = json.optJSONObject("data");
						
						//获取订单流程列表
						JSONArray jsarray = jData.optJSONArray("orderFlowInfo");
						
						signPactFlag = jData.optString("signPactFlag");
						
						// Clearing first keeps repeated doWork calls from adding the same steps
						// twice.
						orderStateList.clear();

						if(jsarray!=null && jsarray.length()>0){
							for(int i=0;i<jsarray.length();i++){
								// Elements that are not JSON objects are skipped, so the list can
								// be shorter than the array.
								if(jsarray.optJSONObject(i)!=null){
									orderStateList.add(OrderState.parserInfo(jsarray.optJSONObject(i)));
								}
							}		
						}						
						
						notifyListener(Event.EVENT_GET_ORDER_STATE_SUCCESS, ReqOrderState.this);
	
						break;
						
					default:
						requestError(code);
						// setFailInfo runs after requestError, so the server's msg is the fail
						// info this branch sets last.
						setFailInfo(msg);
						notifyListener(Event.EVENT_GET_ORDER_STATE_FAIL, ReqOrderState.this);
						break;
					}
					break;
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_GET_ORDER_STATE_FAIL, ReqOrderState.this);
					break;
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_GET_ORDER_STATE_FAIL, ReqOrderState.this);
			}

			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}

		});	
	}
	
	/** The flow as the order status screen takes it. */
	public OrderStatusDataInfo getOrderStatusData() {
		// A new wrapper is built on every call around whatever orderStateList currently holds.
		OrderStatusDataInfo data = new OrderStatusDataInfo();
		data.setOrderFlowInfo(orderStateList);
		return data;
	}

	public List<OrderState> getOrderStateList() {
		return orderStateList;
	}
	
	public String getSignPactFlag() {
		return signPactFlag;
	}

	/**
	 * Replaces the list that later successful responses clear and fill.
	 */
	public void setOrderStateList(List<OrderState> orderStateList) {
		this.orderStateList = orderStateList;
	}


	public String getUsername() {
		return username;
	}	
	
	
	public void setUsername(String username) {
		this.username = username;
	}	
	
	
	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

}
