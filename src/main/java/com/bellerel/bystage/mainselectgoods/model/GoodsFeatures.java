/*
 * One selectable feature option: a name and an integer value. It is built either through the
 * two-argument constructor or from JSON by parse.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsFeatures implements Serializable {

	public String featuresName;
	public int featuresValue;
	
	private static final long serialVersionUID = 2123177780041802459L;

	public GoodsFeatures(String name, int value) {
		this.featuresName = name;
		this.featuresValue = value;
	}

	/**
	 * No-argument form, used by parse, which then fills the fields itself.
	 */
	public GoodsFeatures() {
	}

	public static GoodsFeatures parse(JSONObject jData) {
		GoodsFeatures features = new GoodsFeatures();
		features.featuresName = jData.optString("properName");
		// optInt gives 0 when "properValue" is missing or not numeric.
		features.featuresValue = jData.optInt("properValue");
		return features;
	}
	
}
