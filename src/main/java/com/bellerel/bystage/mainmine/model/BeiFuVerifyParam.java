/*
 * Mutable Serializable holder filled field by field through setters; nothing is validated and
 * every field stays null until set. All values, including isFirst and payphases, are kept as
 * strings, so the caller decides their format.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

/**
 * What quick pay sends to bind the card and to confirm the payment: the instalment and the card.
 */
public class BeiFuVerifyParam implements Serializable {

	/**
	 * Fixed so a serialized instance stays readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String username;
	private String orderNum;
	private String payphases;
	private String isFirst;
	private String cardNo;
	private String bankCode;
	private String certNo;
	private String cardBindMobilePhoneNo;
	private String realName;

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

	public String getPayphases() {
		return payphases;
	}

	public void setPayphases(String payphases) {
		this.payphases = payphases;
	}

	public String getIsFirst() {
		return isFirst;
	}

	/**
	 * isFirst is a String, not a boolean; whatever text the caller passes is stored as it is.
	 */
	public void setIsFirst(String isFirst) {
		this.isFirst = isFirst;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getCardBindMobilePhoneNo() {
		return cardBindMobilePhoneNo;
	}

	public void setCardBindMobilePhoneNo(String cardBindMobilePhoneNo) {
		this.cardBindMobilePhoneNo = cardBindMobilePhoneNo;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
