/*
 * Read-only holder built by parserInfo, which copies thirteen string keys, from app_id to V, into
 * same-named fields exposed through getters; no field is checked or combined. Being Serializable
 * with a fixed serialVersionUID, an instance can travel in an Intent extra.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * FaBigBigInfo as the server sends it.
 */
public class FaBigBigInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String app_id;
	private String client_type;
	private String contract_id;
	private String customer_id;
	private String doc_title;
	private String doc_type;
	private String doc_url;
	private String msg_digest;
	private String notify_url;
	private String return_url;
	private String timestamp;
	private String transaction_id;
	/**
	 * Named V to match the reply key exactly; the lookup is case-sensitive, so a lowercase v would
	 * be missed.
	 */
	private String V;

	/**
	 * Any missing key yields an empty string, so a partial reply still produces an object whose
	 * getters never return null.
	 */
	public static FaBigBigInfo parserInfo(JSONObject json) {
		FaBigBigInfo info = new FaBigBigInfo();
		info.app_id = json.optString("app_id");
		info.client_type = json.optString("client_type");
		info.contract_id = json.optString("contract_id");
		info.customer_id = json.optString("customer_id");
		info.doc_title = json.optString("doc_title");
		info.doc_type = json.optString("doc_type");
		info.doc_url = json.optString("doc_url");
		info.msg_digest = json.optString("msg_digest");
		info.notify_url = json.optString("notify_url");
		info.return_url = json.optString("return_url");
		info.timestamp = json.optString("timestamp");
		info.transaction_id = json.optString("transaction_id");
		info.V = json.optString("V");
		return info;
	}

	public String getApp_id() {
		return app_id;
	}

	public String getClient_type() {
		return client_type;
	}

	public String getContract_id() {
		return contract_id;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public String getDoc_title() {
		return doc_title;
	}

	public String getDoc_type() {
		return doc_type;
	}

	public String getDoc_url() {
		return doc_url;
	}

	public String getMsg_digest() {
		return msg_digest;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getReturn_url() {
		return return_url;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public String getV() {
		return V;
	}
}
