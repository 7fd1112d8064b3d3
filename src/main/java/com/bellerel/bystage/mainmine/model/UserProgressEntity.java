/*
 * Records how far a user has got through the verification steps. parserInfo reads eight keys from
 * JSON, seven flags plus Sum, into private String fields, and getters and setters expose them.
 * Every value stays a string, so a flag sent as 1 arrives as "1" and an absent one as "", and
 * these two compare unequal.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserProgressEntity implements Serializable
{
	private static final long serialVersionUID = 8380818049451964151L;

	/**
	 * 解析各项认证进度：Idcflag、Addresscflag、Bankflag、UserInfoflag、
	 * ContactInfoflag、Sum、alterflag、CAflag，均按字符串读取
	 * @param jInfo
	 * @return
	 */
	public static UserProgressEntity parserInfo(JSONObject jInfo) {
		// A null jInfo throws NullPointerException on the first optString below.
		UserProgressEntity info = new UserProgressEntity();
		
		info.Idcflag = jInfo.optString("Idcflag");		
		info.Addresscflag = jInfo.optString("Addresscflag");
		info.Bankflag =  jInfo.optString("Bankflag");		
		info.UserInfoflag = jInfo.optString("UserInfoflag");
		info.ContactInfoflag =  jInfo.optString("ContactInfoflag");		
		info.Sum =  jInfo.optString("Sum");
		info.alterflag =  jInfo.optString("alterflag");
		// The field declarations below follow a different order from these reads; only the key
		// names tie the JSON to the fields.
		info.CAflag =  jInfo.optString("CAflag");
		
		
		return info;
	}
	public String getIdcflag() {
		return Idcflag;
	}
	public void setIdcflag(String idcflag) {
		Idcflag = idcflag;
	}
	public String getAddresscflag() {
		return Addresscflag;
	}
	public void setAddresscflag(String addresscflag) {
		Addresscflag = addresscflag;
	}
	public String getBankflag() {
		return Bankflag;
	}
	public void setBankflag(String bankflag) {
		Bankflag = bankflag;
	}
	public String getUserInfoflag() {
		return UserInfoflag;
	}
	public void setUserInfoflag(String userInfoflag) {
		UserInfoflag = userInfoflag;
	}
	public String getContactInfoflag() {
		return ContactInfoflag;
	}
	public void setContactInfoflag(String contactInfoflag) {
		ContactInfoflag = contactInfoflag;
	}
	public String getSum() {
		return Sum;
	}
	public void setSum(String sum) {
		Sum = sum;
	}
	public String getAlterflag() {
		return alterflag;
	}
	public void setAlterflag(String alterflag) {
		// Only this setter needs this., because its parameter has the same name as the field
		// alterflag and would otherwise assign to itself.
		this.alterflag = alterflag;
	}
	public String getCAflag() {
		return CAflag;
	}
	public void setCAflag(String cAflag) {
		CAflag = cAflag;
	}
	
	private String Idcflag;//证件认证
	private String Addresscflag;//地址认证
	private String Bankflag;//银行卡认证
	private String UserInfoflag;//个人信息认证
	private String ContactInfoflag;//亲友认证
	private String CAflag;
	private String Sum;//累计总分
	private String alterflag;//是否有修改	


}
