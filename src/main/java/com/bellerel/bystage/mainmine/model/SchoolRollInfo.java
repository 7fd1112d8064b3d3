/*
 * Read-only snapshot of a school-roll reply built by parserInfo: seventeen string keys are copied
 * into same-named fields, several paired with a Name variant such as province and provinceName,
 * plus one boolean flag. Getters expose each field unchanged, and the class is Serializable with a
 * fixed serialVersionUID.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * SchoolRollInfo as the server sends it.
 */
public class SchoolRollInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String addressDetail;
	private String city;
	private String cityName;
	private String college;
	private String district;
	private String districtName;
	private String graduate;
	private String major;
	private String now;
	private String nowVal;
	private String province;
	private String provinceName;
	private String school;
	private String schoolName;
	private String systemType;
	private String systemTypeName;
	private String timeEnrollment;
	/**
	 * The only non-string field; in a new instance it is false, as for any Java boolean field.
	 */
	private boolean notAuthentication;

	/**
	 * Missing string keys become empty strings, so every String getter of a parsed instance is
	 * non-null.
	 */
	public static SchoolRollInfo parserInfo(JSONObject json) {
		SchoolRollInfo info = new SchoolRollInfo();
		info.addressDetail = json.optString("addressDetail");
		info.city = json.optString("city");
		info.cityName = json.optString("cityName");
		info.college = json.optString("college");
		info.district = json.optString("district");
		info.districtName = json.optString("districtName");
		info.graduate = json.optString("graduate");
		info.major = json.optString("major");
		// now and nowVal are read as separate keys and kept apart; nothing here links one to the
		// other.
		info.now = json.optString("now");
		info.nowVal = json.optString("nowVal");
		info.province = json.optString("province");
		info.provinceName = json.optString("provinceName");
		info.school = json.optString("school");
		info.schoolName = json.optString("schoolName");
		info.systemType = json.optString("systemType");
		info.systemTypeName = json.optString("systemTypeName");
		info.timeEnrollment = json.optString("timeEnrollment");
		// optBoolean gives false when the key is missing or its value is neither a boolean nor the
		// text true or false, so an absent key reads the same as an explicit false.
		info.notAuthentication = json.optBoolean("notAuthentication");
		return info;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public String getCity() {
		return city;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCollege() {
		return college;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictName() {
		return districtName;
	}

	public String getGraduate() {
		return graduate;
	}

	public String getMajor() {
		return major;
	}

	public String getNow() {
		return now;
	}

	public String getNowVal() {
		return nowVal;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getSchool() {
		return school;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSystemType() {
		return systemType;
	}

	public String getSystemTypeName() {
		return systemTypeName;
	}

	public String getTimeEnrollment() {
		return timeEnrollment;
	}

	public boolean isNotAuthentication() {
		return notAuthentication;
	}
}
