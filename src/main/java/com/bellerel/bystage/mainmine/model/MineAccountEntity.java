/*
 * Holds one account order parsed from JSON. Most fields take the key of the same name, while
 * goodsName, orderAmount, repayDay, overdueDay and repayStatus come from keys with other names.
 */
package com.bellerel.bystage.mainmine.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description:我的账户文件
 */
public class MineAccountEntity implements Serializable{

	private static final long serialVersionUID = 8380818049451964151L;
	/* 订单号*/
	public String orderNum;
	/* 还款状态 :1_未还款 2_部分还款 3_正在还款 4_已还结清*/
	public String repayStatus;
	/* 订单类型*/
	public String orderType;
	/* 是否允许网签:1_可以网签 -2_不可以网签*/
	public String isNetwork;
	/* 商品名称*/
	public String goodsName;
	/* 期限*/
	public String repayDay;
	/* 订单id*/
	public String applyId;
	/* 下单时间*/
	public String orderTime;
	/* 订单状态*/
	public String orderStatus;
	/* 订单Id*/
	public String orderId;
	/* 订单额*/
	public String orderAmount;
	/* 最后一次的还款日*/
	public String overdueDay;
	
	/**
	 * jInfo must be non-null. The nine fields set without a check become empty strings when their
	 * keys are missing.
	 */
	public static MineAccountEntity parserInfo(JSONObject jInfo){
		MineAccountEntity info = new MineAccountEntity();
		info.orderNum = jInfo.optString("orderNum");
		info.isNetwork =  jInfo.optString("isNetwork");
		info.orderType =  jInfo.optString("orderType");
		info.goodsName =  jInfo.optString("prodName");
		info.applyId =  jInfo.optString("applyId");
		info.orderTime =  jInfo.optString("orderTime");
		info.orderStatus =  jInfo.optString("orderStatus");
		info.orderId =  jInfo.optString("orderId");
		info.orderAmount =  jInfo.optString("orderPrice");
		// TextUtils.isEmpty is true for null or a zero-length string, so a missing or empty
		// payphases leaves repayDay null rather than empty. The next two checks work the same way.
		if(!TextUtils.isEmpty(jInfo.optString("payphases"))){
			info.repayDay = jInfo.optString("payphases");
		}
		// The repayDay key fills overdueDay, not repayDay.
		if(!TextUtils.isEmpty(jInfo.optString("repayDay"))){
			info.overdueDay = jInfo.optString("repayDay");
		}
		if(!TextUtils.isEmpty(jInfo.optString("status"))){
			info.repayStatus = jInfo.optString("status");
		}
		return info;
	}
	
}
