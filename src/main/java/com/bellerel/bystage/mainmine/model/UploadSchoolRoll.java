/*
 * A plain bean for school-roll details that the app uploads. It holds twelve String fields, each
 * with a getter and setter that do no checks, so a field stays null until it is set and a setter
 * stores null or empty text as given.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

/**
 * UploadSchoolRoll as the app sends it.
 */
public class UploadSchoolRoll implements Serializable {

	/**
	 * The serialVersionUID is fixed at 1, so serialized copies stay readable only while the field
	 * set remains compatible with the one shown.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * addressDetail is kept beside province, city and district, but the class never joins them;
	 * each field holds only what its own setter was given.
	 */
	private String addressDetail;
	private String city;
	private String college;
	private String district;
	private String graduate;
	private String major;
	private String now;
	private String province;
	private String school;
	private String systemType;
	private String timeEnrollment;
	private String userName;

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getGraduate() {
		return graduate;
	}

	public void setGraduate(String graduate) {
		this.graduate = graduate;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getTimeEnrollment() {
		return timeEnrollment;
	}

	public void setTimeEnrollment(String timeEnrollment) {
		this.timeEnrollment = timeEnrollment;
	}

	/**
	 * now is read and written like every other field. Nothing here derives it from the clock, from
	 * timeEnrollment or from graduate.
	 */
	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
