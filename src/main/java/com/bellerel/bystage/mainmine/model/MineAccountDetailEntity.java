/*
 * Holds one installment of a repayment plan, parsed from JSON with server keys mapped onto
 * differently named fields.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MineAccountDetailEntity implements Serializable{

	private static final long serialVersionUID = 8380818049451964151L;
	
	/* 截止时间*/
	public String deadLine;
	/* 月期*/
	public String monthIndex;
	/* 本金*/
	public String capital;
	/* 还款状态*/
	public String paymentStatus;
	/* 费用*/
	public String serviceMoney;
	/* 总还款额*/
	public String totalAmount;
	/* 已还款额*/
	public String doneAmount;
	
	/**
	 * Key mapping: shouldpaydate to deadLine, payphases to monthIndex, overdueInt to doneAmount,
	 * totalamt to totalAmount, status to paymentStatus and interest to serviceMoney; capital keeps
	 * its name. jInfo must be non-null, and a missing key gives an empty string.
	 */
	public static MineAccountDetailEntity parserInfo(JSONObject jInfo){
		MineAccountDetailEntity info = new MineAccountDetailEntity();
		info.deadLine = jInfo.optString("shouldpaydate");
		info.monthIndex =  jInfo.optString("payphases");
		info.capital =  jInfo.optString("capital");
		info.doneAmount =  jInfo.optString("overdueInt");
		info.totalAmount =  jInfo.optString("totalamt");
		info.paymentStatus =  jInfo.optString("status");
		info.serviceMoney =  jInfo.optString("interest");
		return info;
	}
	
}
