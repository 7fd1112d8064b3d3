/*
 * Holds one instalment option parsed from an element of the "phese" array in
 * ReqWhiteMonthAndBank's response, keeping id, rate, status and stages as the raw strings the
 * server sent.
 */
package com.bellerel.bystage.mainwhite.model;

import java.io.Serializable;

import org.json.JSONObject;

public class WhiteMonthEntity implements Serializable {
	private static final long serialVersionUID = 462037447938878740L;
	public String id;
	public String rate;
	public String status;
	public String stages;

	public static WhiteMonthEntity parserMonthInfo(JSONObject jInfo) {
		WhiteMonthEntity info = new WhiteMonthEntity();
		// Missing keys give empty strings instead of failing, so every object in the array becomes
		// an entity.
		info.id = jInfo.optString("id");
		info.rate = jInfo.optString("rate");
		info.status = jInfo.optString("status");
		info.stages = jInfo.optString("stages");
		return info;
	}
}
