/*
 * Holds one picture entry, its rank and its URL, copied from the "rank" and "picUrl" keys of a
 * JSON object. Missing keys give empty strings.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsDetailsEntity implements Serializable{

	/**
	 * 商品相册实体类
	 */
	private static final long serialVersionUID = 1L;

	public String rank;
	public String picUrl;
	
	/**
	 * jInfo must not be null, since its methods are called directly.
	 */
	public static GoodsDetailsEntity parserDetailInfo(JSONObject jInfo){
		GoodsDetailsEntity info = new GoodsDetailsEntity();
		info.rank = jInfo.optString("rank");
		info.picUrl = jInfo.optString("picUrl");
		return info;		
	}
}
