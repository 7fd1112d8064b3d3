/*
 * Carries the data returned after an application is confirmed: card, instalment count, plan, bound
 * phone, ID number, order number, name, first-time flag and total. parserBeiFupayInit fills all
 * nine fields from a JSON object. The no-argument constructor leaves them null, so null means the
 * object was never parsed, while an empty string means the key was absent. Because it is
 * Serializable, the object can be written and read with standard Java serialization.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 确认申请成功返回
 *
 */
public class BeiFuPayInitObj implements Serializable{

	/**
	 * Fixed so that serialized forms stay readable after recompiling. Changing it makes instances
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -8520364798454929239L;
	/**
	 * 支付卡卡号
	 */
	private String cardNo = null;
	/**
	 * 分期期数
	 */
	private String payphases = null;
	/**
	 * 还款方案
	 */
	private String prodName = null;
	/**
	 * 绑定的手机号码
	 */
	private String cardBindMobilePhoneNo = null;
	/**
	 * 身份证ID
	 */
	private String certNo = null;
	/**
	 * 订单编号
	 */
	private String orderNum = null;
	/**
	 * 真实姓名
	 */
	private String realName = null;
	/**
	 * 是否为第一次绑定卡支付
	 */
	private String isFirst = null;

	/**
	 * 总金额
	 */
	private String totalamt = null;


	/**
	 * 构造方法
	 */
	public BeiFuPayInitObj(){
		super();
	}

	/**
	 * 解析
	 */
	public static BeiFuPayInitObj parserBeiFupayInit(JSONObject json) {
		// Every value is read with optString, so numbers arrive as text: a numeric totalamt of
		// 1200 becomes the string "1200", and a missing key becomes an empty string.
		BeiFuPayInitObj beiFuPayInitObj = new BeiFuPayInitObj();
		beiFuPayInitObj.cardNo = json.optString("cardNo");
		beiFuPayInitObj.payphases = json.optString("payphases");
		beiFuPayInitObj.prodName = json.optString("prodName");
		beiFuPayInitObj.cardBindMobilePhoneNo = json.optString("cardBindMobilePhoneNo");
		beiFuPayInitObj.certNo = json.optString("certNo");
		beiFuPayInitObj.orderNum = json.optString("orderNum");
		beiFuPayInitObj.realName = json.optString("realName");
		beiFuPayInitObj.isFirst = json.optString("isFirst");
		beiFuPayInitObj.totalamt = json.optString("totalamt");
		return beiFuPayInitObj;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPayphases() {
		return payphases;
	}

	public void setPayphases(String payphases) {
		this.payphases = payphases;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getCardBindMobilePhoneNo() {
		return cardBindMobilePhoneNo;
	}

	public void setCardBindMobilePhoneNo(String cardBindMobilePhoneNo) {
		this.cardBindMobilePhoneNo = cardBindMobilePhoneNo;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * The accessor pair is spelled getIsFrirst and setIsFrirst, yet it reads and writes the
	 * isFirst field, so callers must use this spelling to reach the first-time flag.
	 */
	public String getIsFrirst() {
		return isFirst;
	}

	public void setIsFrirst(String isFrirst) {
		this.isFirst = isFrirst;
	}

	public String getTotalamt() {
		return totalamt;
	}

	public void setTotalamt(String totalamt) {
		this.totalamt = totalamt;
	}
}
