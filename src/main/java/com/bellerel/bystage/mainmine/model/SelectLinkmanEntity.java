/*
 * Builds a contact record from a JSON object: parserLinkmanInfo copies eleven keys into public
 * String fields of the same names, one key per field. Every value goes through optString, so a
 * missing key yields an empty string rather than null, and numbers arrive as text.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SelectLinkmanEntity implements Serializable
{
	private static final long serialVersionUID = -5539935971836099188L;

	public String rowid;//联系人编号
	
	public String contactpersonname;//姓名

	public String username;//所属用户

	public String phone;//电话


	public String contactpersontype;//联系人类型：1直系2非直系3其他

	public String specialplane;
	
	public String age;//年龄

	public String job;//职业

	public String yearInCome;//年收入

	public String company;//公司

	public String contactpersonCode;//联系人身份证号

	
	/**
	 * 解析联系人信息，字段：rowid、contactpersonname、username、phone、
	 * contactpersontype、specialplane、age、job、yearInCome、company、contactpersonCode
	 * @param jInfo
	 * @return
	 */
	public static SelectLinkmanEntity parserLinkmanInfo(JSONObject jInfo) {
		SelectLinkmanEntity info = new SelectLinkmanEntity();
		
		// A null jInfo throws NullPointerException on this first read.
		info.rowid = jInfo.optString("rowid");;				
		info.contactpersonname = jInfo.optString("contactpersonname");;				
		info.username = jInfo.optString("username");;					
		info.phone = jInfo.optString("phone");;			
		// The type code stays as text, so JSON 1 becomes "1" and comparisons must use strings.
		info.contactpersontype = jInfo.optString("contactpersontype");	
		info.specialplane =  jInfo.optString("specialplane");	
		info.age =  jInfo.optString("age");	
		info.job =  jInfo.optString("job");	
		info.yearInCome =  jInfo.optString("yearInCome");	
		info.company =  jInfo.optString("company");	
		info.contactpersonCode =  jInfo.optString("contactpersonCode");	

		return info;
	}

}
