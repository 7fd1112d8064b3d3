/*
 * Holds one payment-bank choice, an id and a value string, parsed from an element of the "dist"
 * array in ReqWhiteMonthAndBank's response.
 */
package com.bellerel.bystage.mainwhite.model;

import java.io.Serializable;

import org.json.JSONObject;

public class WhiteBankEntity implements Serializable {

	private static final long serialVersionUID = 9104329981565402263L;
	public String id;
	public String value;

	public static WhiteBankEntity parserBankInfo(JSONObject jInfo) {
		WhiteBankEntity info = new WhiteBankEntity();
		// optString gives an empty string for a missing key, so a partial object still produces an
		// entity.
		info.id = jInfo.optString("id");
		info.value = jInfo.optString("value");
		return info;
	}
}
