/*
 * Holds one discounted product's display fields parsed from JSON. Unlike HomeGoodsListEntity,
 * every field is kept as a String, so prices and ids reach callers as text and are never converted
 * to numbers.
 */
package com.bellerel.bystage.mainhome.model;

import org.json.JSONObject;

public class HomeGoodsTeHuiEntity {
	private String prodName;
	private String picUrl;
	private String prodId;
	private String monthPay;
	private String salePrice;
	private String maxStage;

	/**
	 * Each key is read with optString. A JSON number becomes its text form (199 becomes "199"),
	 * and a missing key becomes the empty string rather than null.
	 */
	public static HomeGoodsTeHuiEntity parserInfo(JSONObject jsonObject) {
		HomeGoodsTeHuiEntity entity = new HomeGoodsTeHuiEntity();
		entity.prodName = jsonObject.optString("prodName");
		entity.picUrl = jsonObject.optString("picUrl");
		entity.prodId = jsonObject.optString("prodId");
		entity.monthPay = jsonObject.optString("monthPay");
		entity.salePrice = jsonObject.optString("salePrice");
		entity.maxStage = jsonObject.optString("maxStage");
		return entity;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getMonthPay() {
		return monthPay;
	}

	public void setMonthPay(String monthPay) {
		this.monthPay = monthPay;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getMaxStage() {
		return maxStage;
	}

	public void setMaxStage(String maxStage) {
		this.maxStage = maxStage;
	}

}
