/*
 * Holds a tag name and an attribute, read from the "tagName" and "attr" keys by parserSearchInfo.
 * Absent keys become empty strings, because optString is used.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: 优先付款方式
 */
public class FirstPay implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;//标签名称
	public String attr;//属性

	public static FirstPay parserSearchInfo(JSONObject jInfo){
		FirstPay info = new FirstPay();
		info.name = jInfo.optString("tagName");
		info.attr = jInfo.optString("attr");
		return info;
	}
}
