/*
 * One price entry, with its feature group and its sales channel name and code, copied from a JSON
 * object by parserPriceInfo.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsPriceEntity implements Serializable{

	/**
	 * 商品价格横向listview
	 */
	private static final long serialVersionUID = -602278849250832493L;

	public String goodsPrice;
	public String labGroup;
    public String channelName;
    public String channelCode;
	
	public static GoodsPriceEntity parserPriceInfo(JSONObject jInfo){
		GoodsPriceEntity info = new GoodsPriceEntity();
		// Key names differ from field names: "salePrice" fills goodsPrice and "features" fills
		// labGroup. If "features" holds an array or object, optString yields its JSON text.
		info.goodsPrice = jInfo.optString("salePrice");
		info.labGroup = jInfo.optString("features");
        info.channelName = jInfo.optString("channelName");
        info.channelCode = jInfo.optString("channelCode");
		return info;		
	}
}
