/*
 * Pairs a phone with its token from a reply; parserInfo maps missing keys to empty strings, so
 * both getters return non-null for parsed instances.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

/**
 * The carrier-data authorisation's token for the user's phone.
 */
public class JxlTokenInfo {

	private String phone;
	private String token;

	public static JxlTokenInfo parserInfo(JSONObject json) {
		JxlTokenInfo info = new JxlTokenInfo();
		info.phone = json.optString("phone");
		info.token = json.optString("token");
		return info;
	}

	public String getPhone() {
		return phone;
	}

	public String getToken() {
		return token;
	}
}
