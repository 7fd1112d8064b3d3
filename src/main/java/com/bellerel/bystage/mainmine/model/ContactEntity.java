/*
 * Holds the single viewpdfUrl value of a reply; parserInfo gives an empty string when the key is
 * missing, never null.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * ContactEntity as the server sends it.
 */
public class ContactEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String viewpdfUrl;

	public static ContactEntity parserInfo(JSONObject json) {
		ContactEntity info = new ContactEntity();
		info.viewpdfUrl = json.optString("viewpdfUrl");
		return info;
	}

	public String getViewpdfUrl() {
		return viewpdfUrl;
	}
}
