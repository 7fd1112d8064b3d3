/*
 * Carries either a label name or an attribute name and value. Two separate parsers fill it from
 * different JSON shapes. Each parser sets only its own fields and leaves the others null.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsLabelAndAttributeEntity implements Serializable{

	/**
	 * 商品标签
	 */
	private static final long serialVersionUID = 6177404148443902623L;

	public String labelName;//标签名,用于筛选页
	public String attributeName;//属性名
	public String attributevalue;

	/**
	 * Reads only "featuresName", so attributeName and attributevalue stay null.
	 */
	public static GoodsLabelAndAttributeEntity parserLabelInfo(JSONObject jInfo){
		GoodsLabelAndAttributeEntity info = new GoodsLabelAndAttributeEntity();
		info.labelName = jInfo.optString("featuresName");
		return info;
	}

	/**
	 * "properValue" is kept as a string here, while GoodsFeatures reads the same key as an int.
	 */
	public static GoodsLabelAndAttributeEntity parserAttributeInfo(JSONObject jInfo){
		GoodsLabelAndAttributeEntity info = new GoodsLabelAndAttributeEntity();
		info.attributeName = jInfo.optString("properName");
		info.attributevalue = jInfo.optString("properValue");
		return info;
	}
}
