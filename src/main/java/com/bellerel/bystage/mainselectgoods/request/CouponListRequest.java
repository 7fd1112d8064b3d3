/*
 * Loads one page of coupons for a user. doWork sends username, page and type in a GET bound to the
 * GET_COUPON events. onData adds that page's coupons to the list and stores the paging flag and
 * summary for the getters.
 */
package com.bellerel.bystage.mainselectgoods.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainselectgoods.model.Coupon;
import com.bellerel.bystage.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 麦券列表（分页）：type 1 全部，2 可用于本次还款
 */
public class CouponListRequest extends Request {

	private String URL = "coupon/couponList";
	private String userName, page, type;
	/**
	 * onData only appends and never clears the list, so one request object that received two
	 * replies would hold the second page's coupons after the first page's.
	 */
	private List<Coupon> coupons = new ArrayList<Coupon>();
	/**
	 * pageFlag and summary start as empty strings rather than null, and they go back to empty when
	 * a reply has no data.
	 */
	private String pageFlag = "";
	private String summary = "";

	public CouponListRequest(Context context, String userName, String page, String type) {
		super(context);
		this.userName = userName;
		this.page = page;
		this.type = type;
	}

	@Override
	protected void onData(JSONObject data) {
		JSONArray list = data == null ? null : data.optJSONArray("coupons");
		for (int i = 0; list != null && i < list.length(); i++) {
			coupons.add(Coupon.parserInfo(list.optJSONObject(i)));
		}
		// When data is present but has no nextFlag key, optString gives an empty string, the same
		// value as when there is no data at all.
		pageFlag = data == null ? "" : data.optString("nextFlag");
		summary = data == null ? "" : data.optString("summary");
	}

	@Override
	public void doWork() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("page", page);
		map.put("type", type);
		client.get(mContext, "http://www.lending-api.example/api/" + URL, Utils.addCommonParams(mContext, map),
				codeHandler(Event.EVENT_GET_COUPON_SUCCESS, Event.EVENT_GET_COUPON_FAIL));
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	/** "0" while more pages follow. */
	public String getPageFlag() {
		return pageFlag;
	}

	public String getSummary() {
		return summary;
	}
}
