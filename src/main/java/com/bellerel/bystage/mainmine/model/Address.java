/*
 * Read-only snapshot of an address reply, built through parserInfo, which copies fourteen string
 * keys into same-named fields with matching getters. Because it is Serializable with a fixed
 * serialVersionUID, an instance can be put into an Intent or Bundle.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Address as the server sends it.
 */
public class Address implements Serializable {

	/**
	 * Fixed so a serialized copy stays readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String addressID;
	private String addressname;
	private String city;
	private String cityName;
	private String district;
	private String districtName;
	private String flag;
	private String phone;
	private String postcode;
	private String province;
	private String provinceName;
	private String realName;
	private String rowId;

	/**
	 * optString returns an empty string for a missing key, so no getter of a parsed instance
	 * returns null; keys are case-sensitive, so addressID and addressname must match the reply
	 * exactly.
	 */
	public static Address parserInfo(JSONObject json) {
		Address info = new Address();
		info.address = json.optString("address");
		info.addressID = json.optString("addressID");
		info.addressname = json.optString("addressname");
		info.city = json.optString("city");
		info.cityName = json.optString("cityName");
		info.district = json.optString("district");
		info.districtName = json.optString("districtName");
		info.flag = json.optString("flag");
		info.phone = json.optString("phone");
		info.postcode = json.optString("postcode");
		info.province = json.optString("province");
		info.provinceName = json.optString("provinceName");
		info.realName = json.optString("realName");
		info.rowId = json.optString("rowId");
		return info;
	}

	public String getAddress() {
		return address;
	}

	public String getAddressID() {
		return addressID;
	}

	public String getAddressname() {
		return addressname;
	}

	public String getCity() {
		return city;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictName() {
		return districtName;
	}

	public String getFlag() {
		return flag;
	}

	public String getPhone() {
		return phone;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getRealName() {
		return realName;
	}

	public String getRowId() {
		return rowId;
	}
}
