/*
 * Holds one installment still to be repaid, parsed from JSON. It uses the same key mapping as
 * MineAccountDetailEntity, plus the product name and order number, so each item carries its
 * order's name and number.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description:需要还款的总账户
 */
public class MineAccountNeedRepayEntity implements Serializable{

	private static final long serialVersionUID = 4464026778447164163L;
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
	
	/*商品名称*/
	public String goodsName;
	/*订单编号*/
	public String orderNum;
	
	/**
	 * jInfo must be non-null. goodsName is read from prodName and doneAmount from overdueInt, and
	 * a missing key gives an empty string.
	 */
	public static MineAccountNeedRepayEntity parserInfo(JSONObject jInfo){
		MineAccountNeedRepayEntity info = new MineAccountNeedRepayEntity();
		info.deadLine = jInfo.optString("shouldpaydate");
		info.monthIndex =  jInfo.optString("payphases");
		info.capital =  jInfo.optString("capital");
		info.doneAmount =  jInfo.optString("overdueInt");
		info.totalAmount =  jInfo.optString("totalamt");
		info.paymentStatus =  jInfo.optString("status");
		info.serviceMoney =  jInfo.optString("interest");
		info.goodsName =  jInfo.optString("prodName");
		info.orderNum =  jInfo.optString("orderNum");
		return info;
	}
	
}
