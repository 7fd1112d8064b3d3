/*
 * Parses a user's name, ID number and up to three ID-document entries from JSON. parserInfo reads
 * Name and IdCard as strings and passes each IdCard1 to IdCard3 sub-object to
 * IDCardEntity.parserInfo. The fields are public, and the getters and setters give the same
 * access.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserIDEntity implements Serializable
{
	private static final long serialVersionUID = 8380818049451964151L;

	/**
	 * 解析姓名、身份证号及 IdCard1~IdCard3 三个证件对象
	 * @param jInfo
	 * @return
	 */
	public static UserIDEntity parserInfo(JSONObject jInfo) {
		UserIDEntity info = new UserIDEntity();
		
		// A null jInfo throws NullPointerException here; a missing Name or IdCard key gives an
		// empty string.
		info.Name =  jInfo.optString("Name");		
		info.IdCard = jInfo.optString("IdCard");
		
		
		// An absent or non-object IdCard1 reaches IDCardEntity.parserInfo as null from
		// optJSONObject.
		info.IdCard1 = IDCardEntity.parserInfo(jInfo.optJSONObject("IdCard1"));

		info.IdCard2 = IDCardEntity.parserInfo(jInfo.optJSONObject("IdCard2"));
		info.IdCard3 = IDCardEntity.parserInfo(jInfo.optJSONObject("IdCard3"));
 
		return info;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getIdCard() {
		return IdCard;
	}
	public void setIdCard(String idCard) {
		IdCard = idCard;
	}
	public IDCardEntity getIdCard1() {
		return IdCard1;
	}
	public void setIdCard1(IDCardEntity idCard1) {
		IdCard1 = idCard1;
	}
	public IDCardEntity getIdCard2() {
		return IdCard2;
	}
	public void setIdCard2(IDCardEntity idCard2) {
		IdCard2 = idCard2;
	}
	public IDCardEntity getIdCard3() {
		return IdCard3;
	}
	public void setIdCard3(IDCardEntity idCard3) {
		IdCard3 = idCard3;
	}
	public String Name;//姓名
	public String IdCard;//身份证
	
	public IDCardEntity IdCard1;//证件
	public IDCardEntity IdCard2;//证件
	public IDCardEntity IdCard3;//证件


}
