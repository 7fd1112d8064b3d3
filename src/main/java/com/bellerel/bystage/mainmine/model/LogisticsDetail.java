/*
 * Holds shipment tracking details for one order: express number, supplier name, order code and a
 * list of per-step items. parserInfo builds an instance from JSON and adds one LogisticsDetailItem
 * for each object entry of the logisticsDetailList array. The constructors and setters let callers
 * build or change an instance directly.
 */
package com.bellerel.bystage.mainmine.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:物流详情实体类
 */
public class LogisticsDetail {
	
	private String expressNumber;          //快递编号
	
	private String distributionSupplier;   //配送供应商名称
	
	private String orderCode;              //订单编码
	
	/**
	 * One list per instance; the setter and the four-argument constructor
	 * replace it for that instance.
	 */
	private List<LogisticsDetailItem> logisticsDetailList = new ArrayList<LogisticsDetailItem>();    //物流详情列表
		
	public String getExpressNumber() {
		return expressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public String getDistributionSupplier() {
		return distributionSupplier;
	}

	public void setDistributionSupplier(String distributionSupplier) {
		this.distributionSupplier = distributionSupplier;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public List<LogisticsDetailItem> getLogisticsDetailList() {
		return logisticsDetailList;
	}

	public void setLogisticsDetailList(List<LogisticsDetailItem> logisticsDetailList) {
		this.logisticsDetailList = logisticsDetailList;
	}
	
	/**
	 * Stores the given list itself, not a copy, so later changes made through either reference
	 * show in both. A null list makes getLogisticsDetailList return null.
	 */
	public LogisticsDetail(String expressNumber,String distributionSupplier,
			               String orderCode,List<LogisticsDetailItem> logisticsDetailList){
		super();
		this.expressNumber = expressNumber;
		this.distributionSupplier = distributionSupplier;
		this.orderCode = orderCode;
		this.logisticsDetailList = logisticsDetailList;
	}
	
	/**
	 * Keeps the empty list from the field initializer, which parserInfo adds items to.
	 */
	public LogisticsDetail(){
		super();
	}
	
	/**
	 * jInfo must be non-null. A missing string key gives an empty string.
	 */
	public static LogisticsDetail parserInfo(JSONObject jInfo) {
		
		LogisticsDetail info = new LogisticsDetail();
		
		info.expressNumber = jInfo.optString("expressNumber");
	 
		
		info.distributionSupplier = jInfo.optString("distributionSupplier");
		
		info.orderCode = jInfo.optString("orderCode");
		

		// A missing or empty array leaves it empty.
		info.logisticsDetailList.clear();

		JSONArray jsobj = jInfo.optJSONArray("logisticsDetailList");
		
		if(jsobj != null && jsobj.length()>0){
			for (int i = 0; i < jsobj.length(); i++) {
				// Entries that are not JSON objects, such as numbers or nulls, are skipped, so an
				// array of an object, 5 and another object yields two items.
				if(jsobj.optJSONObject(i) != null){
					info.logisticsDetailList.add(LogisticsDetailItem.parserInfo(jsobj.optJSONObject(i)));
				}
			}
		}
		
		return info;
	}

	
}
