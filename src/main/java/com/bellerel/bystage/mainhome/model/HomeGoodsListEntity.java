/*
 * Holds one product's display data: picture URL, name, id, sale price, monthly payment and
 * maxStage. Numeric fields are typed int and double. parserInfo builds each item of
 * HomeGoodsEntity's product list.
 */
package com.bellerel.bystage.mainhome.model;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeGoodsListEntity implements Serializable {

	private static final long serialVersionUID = 1611613323502974879L;
	
	private String picUrl;
	private int maxStage;
	private double monthPay;
	private int prodId;
	private String prodName;
	private double salePrice;
	
	public static HomeGoodsListEntity parserInfo(JSONObject jsonObject) {
		HomeGoodsListEntity entity = new HomeGoodsListEntity();
		// Missing keys fall back to org.json defaults: 0 for optInt, NaN for optDouble and the
		// empty string for optString. A product without monthPay therefore carries NaN, not 0.
		// Numeric strings are converted, so "12" becomes 12 and "3.5" becomes 3.5.
		entity.maxStage = jsonObject.optInt("maxStage");
		entity.monthPay = jsonObject.optDouble("monthPay");
		entity.salePrice = jsonObject.optDouble("salePrice");
		entity.prodId = jsonObject.optInt("prodId");
		entity.prodName = jsonObject.optString("prodName");
		entity.picUrl = jsonObject.optString("picUrl");
		return entity;
	}
	
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	public int getMaxStage() {
		return maxStage;
	}
	public void setMaxStage(int maxStage) {
		this.maxStage = maxStage;
	}
	public double getMonthPay() {
		return monthPay;
	}
	public void setMonthPay(double monthPay) {
		this.monthPay = monthPay;
	}
	public int getProdId() {
		return prodId;
	}
	public void setProdId(int prodId) {
		this.prodId = prodId;
	}
	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public double getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}
	
}
