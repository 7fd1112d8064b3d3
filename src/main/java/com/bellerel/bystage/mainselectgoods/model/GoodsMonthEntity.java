/*
 * One instalment option: a rate and a number of months, both kept as strings from the "rate" and
 * "phese" keys. Missing keys give empty strings.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsMonthEntity implements Serializable{

	/**
	 * 商品分期实体类
	 */
	private static final long serialVersionUID = 1L;

	public String rate;//月度率
	public String phese;//分期月数
	
	public static GoodsMonthEntity parserMonthInfo(JSONObject jInfo){
		GoodsMonthEntity info = new GoodsMonthEntity();
		info.rate = jInfo.optString("rate");
		info.phese = jInfo.optString("phese");
		return info;		
	}
}
