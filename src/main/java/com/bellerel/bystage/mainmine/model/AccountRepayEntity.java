/*
 * Holds one repayment instalment of a bill. parseInfo builds it from a server JSON object, and
 * callers then read it through the getters. Every money amount stays as the string the JSON
 * carried, so any arithmetic is left to callers. The selection flag is the only field that is not
 * filled from JSON.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

/**
 * 账单还款实体类
 * */
public class AccountRepayEntity {
	// 第几期
	private int periods;
	// 期数费用
	private String costMoney;
	// 订单状态
	private String status;
	// 订单编号
	private String orderNum;
	// 实际还款金额(逾期)
	private String tatalMoney;
	// 逾期费用
	private String overdueMoney;
	// 应还金额
	private String capitalMoney;
    // 可用优惠卷信息
	private String couponInfo;

	/**
	 * Client-side selection state. parseInfo never sets it, so each parsed entry starts unselected
	 * until setSelect is called.
	 */
	private boolean isSelect = false;

	/**
	 * Reads every key with optInt or optString, so a missing key gives a default instead of
	 * throwing. For example, a body without periods and couponInfo gives periods 0 and an empty
	 * couponInfo.
	 */
	public static AccountRepayEntity parseInfo(JSONObject json) {
		AccountRepayEntity account = new AccountRepayEntity();
		account.periods = json.optInt("periods");
		account.costMoney = json.optString("costMoney");
		account.status = json.optString("status");
		account.orderNum = json.optString("orderNum");
		account.couponInfo = json.optString("couponInfo");
		account.tatalMoney = json.optString("tatalMoney");
		account.overdueMoney = json.optString("overdueMoney");
		account.capitalMoney = json.optString("capitalMoney");
		return account;
	}

	public int getPeriods() {
		return periods;
	}

	public void setPeriods(int periods) {
		this.periods = periods;
	}

	public String getCostMoney() {
		return costMoney;
	}

	public void setCostMoney(String costMoney) {
		this.costMoney = costMoney;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getTatalMoney() {
		return tatalMoney;
	}

	public void setTatalMoney(String tatalMoney) {
		this.tatalMoney = tatalMoney;
	}

	public String getOverdueMoney() {
		return overdueMoney;
	}

	public void setOverdueMoney(String overdueMoney) {
		this.overdueMoney = overdueMoney;
	}

	public String getCapitalMoney() {
		return capitalMoney;
	}

	public void setCapitalMoney(String capitalMoney) {
		this.capitalMoney = capitalMoney;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(String couponInfo) {
		this.couponInfo = couponInfo;
	}

}
