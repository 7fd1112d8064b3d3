/*
 * Holds payment query details: the amount, the phone tail, the masked card text and the order id.
 * Each is a String left null until its setter runs, and no parsing or masking happens here.
 */
package com.bellerel.bystage.mainmine.model;

/**
 * 查询支付信息
 * */
public class YiBaoPayInfo {
	/**
	 * The amount stays as text, so callers must parse it before any calculation.
	 */
	private String payMoney = null;
	private String phoneTail = null;
	private String payBankCardInfo = null;// 默认银行粗略信息 （银行 - 卡左边两个 + **** **** **** +
	                                        // 卡号尾号4位）比如：中国银行 - 67 **** **** **** 6221
	private String orderId = null;

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPhoneTail() {
		return phoneTail;
	}

	public void setPhoneTail(String phoneTail) {
		this.phoneTail = phoneTail;
	}

	public String getPayBankCardInfo() {
		return payBankCardInfo;
	}

	public void setPayBankCardInfo(String payBankCardInfo) {
		this.payBankCardInfo = payBankCardInfo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
