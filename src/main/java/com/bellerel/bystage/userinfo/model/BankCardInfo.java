/*
 * Serializable result of a bank card image upload that holds the remaining attempts and the
 * failure reason, both kept as strings and filled by parserInfo.
 */
package com.bellerel.bystage.userinfo.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *    上传银行卡图片接口返回的信息
 */

public class BankCardInfo implements Serializable {

	private static final long serialVersionUID = 243910490673238588L;
	
	//剩余尝试次数
	private String surplusTimes;
	
	//识别失败原因
	private String reason;
	
	/**
	 * optString returns an empty string for a missing key, so neither field is null after parsing,
	 * while a null response throws NullPointerException.
	 */
	public static BankCardInfo parserInfo(JSONObject response) {
		BankCardInfo bankCardInfo = new BankCardInfo();
		bankCardInfo.setSurplusTimes(response.optString("surplusTimes"));
		bankCardInfo.setReason(response.optString("reason"));
		return bankCardInfo;
	}

	public String getSurplusTimes() {
		return surplusTimes;
	}

	public void setSurplusTimes(String surplusTimes) {
		this.surplusTimes = surplusTimes;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
	
	

}
