/*
 * Holds the contact-way fields that ContactWaySaver sends. It is a mutable Serializable bean of
 * nine strings with plain getters and setters and no checks. Each value goes out under a key of
 * the same name, so a field left null is put into the request map as null.
 */
package com.bellerel.bystage.userinfo.model;

import java.io.Serializable;

/**
 * A contact way to save: the relation code and the account under its own field, and the area.
 */
public class SaveContactWay implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userName;
	private String relation;
	/**
	 * qq, email and weixin are separate fields. Nothing here ties any of them to relation, so a
	 * caller may fill any number of them.
	 */
	private String qq;
	private String email;
	private String weixin;
	private String province;
	private String city;
	private String district;
	private String address;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	/**
	 * The accessor is named getQq, not getQQ as on UserInfoDetail.
	 */
	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
