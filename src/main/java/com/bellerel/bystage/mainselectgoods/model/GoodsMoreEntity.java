package com.bellerel.bystage.mainselectgoods.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One goods row of the recommended, tag and search lists.
 */
public class GoodsMoreEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String goodsId;
	public String goodsName;
	public String goodsDes;
	public String goodsPrice;
	public String picUrl;

	public static GoodsMoreEntity parserInfo(JSONObject jInfo) {
		GoodsMoreEntity info = new GoodsMoreEntity();
		info.goodsId = jInfo.optString("goodsId");
		info.goodsName = jInfo.optString("goodsName");
		info.goodsDes = jInfo.optString("goodsDes");
		info.goodsPrice = jInfo.optString("goodsPrice");
		info.picUrl = jInfo.optString("picUrl");
		return info;
	}

	/** A search result carries the same fields as a list row. */
	public static GoodsMoreEntity parserSearchInfo(JSONObject jInfo) {
		return parserInfo(jInfo);
	}
}
