/*
 * One category tag: its id, rank, name and the attr value used as the filter page input, read from
 * JSON by parserInfo.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsSelectEntity implements Serializable{

	/**
	 * 商品选择实体类
	 */
	private static final long serialVersionUID = 6177404148443902623L;

	public String tagId;
	/**
	 * Kept as a string. GoodsSelectPageEntity sorts its tags by comparing these values.
	 */
	public String rank;
	public String tagName;//标签名,用于筛选页
	public String attr;//筛选页入参
	public String picUrl;
	/**
	 * Only tagId, rank, tagName and attr are read here. Missing keys become empty strings.
	 */
	public static GoodsSelectEntity parserInfo(JSONObject jInfo){
		GoodsSelectEntity info = new GoodsSelectEntity();
		info.tagId = jInfo.optString("tagId");
		info.rank = jInfo.optString("rank");
		info.tagName = jInfo.optString("tagName");
		info.attr = jInfo.optString("attr");
		return info;
	}
}
