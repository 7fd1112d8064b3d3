package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description:中国高等教育学生信息网
 */
public class CHSIEntity implements Serializable{

	private static final long serialVersionUID = 8380818049451964151L;
	
	/** 验证码*/
	private String Account;
	
	/** 学信网认证图片*/
	private IDCardEntity CHSI;
	
	/**
	 * A CHSI key that is missing or holds no JSON object gives an image entity without a picture.
	 * A missing Account gives an empty string.
	 */
	public static CHSIEntity parserInfo(JSONObject jInfo){
		CHSIEntity info = new CHSIEntity();
		info.Account = jInfo.optString("Account");
		info.CHSI = IDCardEntity.parserInfo( jInfo.optJSONObject("CHSI"));
		return info;
	}

	
	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public IDCardEntity getCHSI() {
		return CHSI;
	}

	public void setCHSI(IDCardEntity cHSI) {
		CHSI = cHSI;
	}
	
	
}
