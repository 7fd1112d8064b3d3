/*
 * Holds one order summary as strings, filled by parserInfo from a JSON object whose keys match the
 * field names. A missing key becomes an empty string, not null.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AllOrderEntity implements Serializable{

	private static final long serialVersionUID = 8380818049451964151L;
	public String goodsName;
	public String orderNum;
	public String orderType;
	public String orderId ;
	public String orderTime;
	public String orderStatus;
	
	/**
	 * jInfo must not be null, or the first optString call throws a NullPointerException.
	 */
	public static AllOrderEntity parserInfo(JSONObject jInfo){
		AllOrderEntity info = new AllOrderEntity();
		info.orderId = jInfo.optString("orderId");
		info.orderTime =  jInfo.optString("orderTime");
		info.orderNum =  jInfo.optString("orderNum");
		info.goodsName =  jInfo.optString("goodsName");
		info.orderStatus =  jInfo.optString("orderStatus");
		info.orderType =  jInfo.optString("orderType");
		return info;
	}
}
