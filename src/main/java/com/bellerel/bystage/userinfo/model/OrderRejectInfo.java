/*
 * Serializable record of a rejected order that holds the rejection reason and the order number,
 * built from a JSON response by parserInfo.
 */
package com.bellerel.bystage.userinfo.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *   订单被拒信息
 */
public class OrderRejectInfo implements Serializable {
	
	private static final long serialVersionUID = -9003121197895316777L;

	
	
	//被拒原因
	private String rejectwhy;
	
	//订单号
	private String orderNum;
	
	
	/**
	 * optString turns missing keys into empty strings and values of other types into their string
	 * form, and a null response throws NullPointerException.
	 */
	public static OrderRejectInfo parserInfo(JSONObject response) {
		OrderRejectInfo orderRejectInfo = new OrderRejectInfo();
		orderRejectInfo.setRejectwhy(response.optString("rejectwhy"));
		orderRejectInfo.setOrderNum(response.optString("orderNum"));
		return orderRejectInfo;
	}

	public String getRejectwhy() {
		return rejectwhy;
	}

	public void setRejectwhy(String rejectwhy) {
		this.rejectwhy = rejectwhy;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	
	

	

}
