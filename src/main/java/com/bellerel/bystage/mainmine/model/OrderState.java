/*
 * Records one order status step: a handling time string and an integer status. Instances come from
 * JSON through parserInfo or are built directly with the constructors.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

/**
 * description:订单状态 
 */
public class OrderState {

	private String handlerTime;       //处理时间
	
	private int orderStatus;          //订单状态
	
	public String getHandlerTime() {
		return handlerTime;
	}

	public void setHandlerTime(String handlerTime) {
		this.handlerTime = handlerTime;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	public OrderState(String handlerTime,int packageOrderState){
		super();
		this.handlerTime = handlerTime;
		this.orderStatus = packageOrderState;
	}
	
	public OrderState(){
		super();
	}
	
	public static OrderState parserInfo(JSONObject jInfo){
		OrderState info = new OrderState();
		info.handlerTime =  jInfo.optString("handlerTime");
		// optInt returns 0 when the key is missing or its value is not a number, so a status of 0
		// cannot be told apart from a missing one.
		info.orderStatus =  jInfo.optInt("orderStatus");
		return info;
	}
}
