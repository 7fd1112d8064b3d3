/*
 * Holds one contact record parsed from JSON. The keys keep the capitalised spellings the fields
 * use, such as Contactpersonname and Phone.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

/**
 * description: 查看联系人实体类
 */
public class SelLinkman {

	/* 紧急联系人id*/
	public String rowId;
	 /* 联系人名字*/
	public String Contactpersonname;
	/* 所属用户*/
	public String username;
	 /* 联系人电话*/
	public String Phone;
	 /* 联系人关系*/
	public String Contactpersontype;
	 /* 关系备注*/
	public String Specialplane;
	
	/**
	 * jInfo must be non-null. Each missing key gives an empty string rather than null.
	 */
	public static SelLinkman parserLinkmanInfo(JSONObject jInfo) {
		
		SelLinkman info = new SelLinkman();
		info.rowId = jInfo.optString("rowId");
		info.Contactpersonname = jInfo.optString("Contactpersonname");
		info.username = jInfo.optString("username");
		info.Phone = jInfo.optString("Phone");
		info.Contactpersontype = jInfo.optString("Contactpersontype");
		info.Specialplane = jInfo.optString("Specialplane");
		
		return info;
	}
}
