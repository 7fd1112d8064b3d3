/*
 * One logistics step, its detail text and its time, copied from a reply by parserInfo.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * LogisticsDetailItem as the server sends it.
 */
public class LogisticsDetailItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String operateDetail;
	private String operateTime;

	/**
	 * optString leaves a missing key as an empty string, so both getters return non-null for
	 * parsed items.
	 */
	public static LogisticsDetailItem parserInfo(JSONObject json) {
		LogisticsDetailItem info = new LogisticsDetailItem();
		info.operateDetail = json.optString("operateDetail");
		info.operateTime = json.optString("operateTime");
		return info;
	}

	public String getOperateDetail() {
		return operateDetail;
	}

	public String getOperateTime() {
		return operateTime;
	}
}
