/*
 * Holds a user's profile as the server returns it. parserBaseInfo is the only code that fills an
 * instance: it copies eighteen named keys from a JSONObject into private fields, which are then
 * read-only through getters because there are no setters. Every field is read with optString, so a
 * missing key becomes an empty string rather than null. An instance made with the implicit
 * constructor keeps null in every field.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * UserInfoDetail as the server sends it.
 */
public class UserInfoDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address;
	private String aliaccount;
	private String city;
	private String cityName;
	private String district;
	private String districtName;
	private String email;
	private String identityCard;
	private String phone1;
	private String phone2;
	private String province;
	private String provinceName;
	private String QQ;
	private String realName;
	private String weixin;
	// 首选联系方式：代码、名称和账号
	private String pattern;
	private String patternVal;
	private String content;

	/**
	 * The json argument must be non-null. Each field is taken from the key of the same name. The
	 * code and name pairs (province/provinceName, city/cityName and district/districtName) are
	 * stored separately and are never checked against each other.
	 */
	public static UserInfoDetail parserBaseInfo(JSONObject json) {
		UserInfoDetail info = new UserInfoDetail();
		info.address = json.optString("address");
		info.aliaccount = json.optString("aliaccount");
		info.city = json.optString("city");
		info.cityName = json.optString("cityName");
		info.district = json.optString("district");
		info.districtName = json.optString("districtName");
		info.email = json.optString("email");
		info.identityCard = json.optString("identityCard");
		info.phone1 = json.optString("phone1");
		info.phone2 = json.optString("phone2");
		info.province = json.optString("province");
		info.provinceName = json.optString("provinceName");
		// The key is the upper-case "QQ", matching the field name. A reply that spells it
		// differently leaves this field empty.
		info.QQ = json.optString("QQ");
		info.realName = json.optString("realName");
		info.weixin = json.optString("weixin");
		info.pattern = json.optString("pattern");
		info.patternVal = json.optString("patternVal");
		info.content = json.optString("content");
		return info;
	}

	public String getAddress() {
		return address;
	}

	public String getAliaccount() {
		return aliaccount;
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

	public String getEmail() {
		return email;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public String getPhone1() {
		return phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getQQ() {
		return QQ;
	}

	public String getRealName() {
		return realName;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getPattern() {
		return pattern;
	}

	public String getPatternVal() {
		return patternVal;
	}

	public String getContent() {
		return content;
	}
}
