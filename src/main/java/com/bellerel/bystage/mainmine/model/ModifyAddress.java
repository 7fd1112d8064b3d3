/*
 * Mutable Serializable holder for an address edit, filled through setters and read back through
 * getters with no checks; every field is null until set. Its names differ in case from Address,
 * for example addressid here and addressID there, so values have to be copied field by field.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

/**
 * ModifyAddress as the app sends it.
 */
public class ModifyAddress implements Serializable {

	/**
	 * Fixed so the serialized form stays readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String addressid;
	private String addresstitle;
	private String city;
	private String consignee;
	private String district;
	private String phone;
	private String postcode;
	private String province;
	private String rowId;
	/**
	 * Set like the others; no field here is derived from another.
	 */
	private String userName;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getAddresstitle() {
		return addresstitle;
	}

	public void setAddresstitle(String addresstitle) {
		this.addresstitle = addresstitle;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
