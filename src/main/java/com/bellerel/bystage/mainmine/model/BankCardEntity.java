/*
 * Holds one bank card record read from JSON. parserInfo copies the five text keys, then passes the
 * BankInfo1 and BankInfo2 objects to IDCardEntity.parserInfo, which returns a new entity in every
 * case, so both image fields are non-null after parsing. The getters and setters only read and
 * replace the private fields.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description:银行卡信息实体类
 */
public class BankCardEntity implements Serializable{

	/**
	 * Stream version for Java serialization; changing it makes previously serialized cards
	 * unreadable.
	 */
	private static final long serialVersionUID = 8380818049451964151L;
	/** 开户行*/
	private String Bank;
	/** 支行*/
	private String Brandbank;
	
	/** 银行卡号*/
	private String Bankaccount;
	/** 手机号*/
	private String Phone;
	
	/** 银行卡图片*/
	private IDCardEntity BankInfo1;
	/** 银行卡验证信息*/
	private IDCardEntity BankInfo2;
	
	/**
	 * Read from the "Bankid" key and empty, not null, when that key is missing.
	 */
	private String Bankid;
	
	/**
	 * jInfo must be non-null. JSON keys are case-sensitive and match the capitalised field names,
	 * so a response using "bank" instead of "Bank" leaves Bank empty.
	 */
	public static BankCardEntity parserInfo(JSONObject jInfo){
		BankCardEntity info = new BankCardEntity();
		info.Bankid = jInfo.optString("Bankid");
		info.Bank = jInfo.optString("Bank");
		info.Brandbank = jInfo.optString("Brandbank");
		info.Bankaccount = jInfo.optString("Bankaccount");
		info.Phone = jInfo.optString("Phone");
		// optJSONObject returns null when BankInfo1 or BankInfo2 is no JSON object, and
		// IDCardEntity.parserInfo then gives an image entity without a picture.
		info.BankInfo1 = IDCardEntity.parserInfo( jInfo.optJSONObject("BankInfo1"));
		info.BankInfo2 = IDCardEntity.parserInfo( jInfo.optJSONObject("BankInfo2"));
		return info;
	}
	
	public String getBank() {
		return Bank;
	}
	public void setBank(String bank) {
		Bank = bank;
	}
	public String getBrandbank() {
		return Brandbank;
	}
	public void setBrandbank(String brandbank) {
		Brandbank = brandbank;
	}
	public String getBankaccount() {
		return Bankaccount;
	}
	public void setBankaccount(String bankaccount) {
		Bankaccount = bankaccount;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}

	public IDCardEntity getBankInfo1() {
		return BankInfo1;
	}

	public void setBankInfo1(IDCardEntity bankInfo1) {
		BankInfo1 = bankInfo1;
	}

	public IDCardEntity getBankInfo2() {
		return BankInfo2;
	}

	public void setBankInfo2(IDCardEntity bankInfo2) {
		BankInfo2 = bankInfo2;
	}

	public String getBankid() {
		return Bankid;
	}

	public void setBankid(String bankid) {
		Bankid = bankid;
	}
}
