/*
 * Holds one coupon parsed from JSON by parserInfo, plus a selected flag that only the app sets.
 * Parsing never sets selected, so every parsed coupon starts unselected.
 */
package com.bellerel.bystage.mainselectgoods.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 麦券：编号、名称、面额和有效期，以及是否被选中
 */
public class Coupon implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private double amount;
	private String endDate;
	private boolean selected;

	public static Coupon parserInfo(JSONObject json) {
		Coupon coupon = new Coupon();
		coupon.id = json.optString("id");
		coupon.name = json.optString("name");
		// A missing or non-numeric amount becomes 0, so any total over the coupons counts that
		// coupon as worth nothing.
		coupon.amount = json.optDouble("amount", 0);
		coupon.endDate = json.optString("endDate");
		return coupon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getAmount() {
		return amount;
	}

	public String getEndDate() {
		return endDate;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
