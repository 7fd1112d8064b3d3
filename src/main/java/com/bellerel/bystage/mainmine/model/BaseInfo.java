/*
 * Holds a flattened user profile, with identity, contact, address, school and bank details all
 * kept as strings. parserBaseInfo fills most fields from a JSON object using keys equal to the
 * field names. toString prints every field in one fixed order. Fields the parser does not read
 * keep their null default unless code assigns them directly.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description:基本信息
 */

public class BaseInfo implements Serializable {

	/**
	 * Keep this value unchanged so that BaseInfo objects serialized earlier still deserialize.
	 */
	public static final long serialVersionUID = 7380818049451964151L;
	public String id;
	public String username;
	public String realname;
	public String docno;
	public String email;
	public String qq_num;
	public String province;
	public String city;
	public String living;
	public String area;
	public String adressdetail;
	public String visitornumber;
	public String school;
	public String bankaccount;
	public String brandbank;
	public String bank;
	public String bankName;
	public String phone;
	public String system_type;
	/**
	 * parserBaseInfo does not read this field, so it stays null after parsing unless assigned.
	 */
	public String system_year;
	public String school_year;
	public String major;
	public String time_enrollment;
	public String aliaccount;
	public String status;
	public String limitcredit;
	public String schoolStr;

	public String adress;
	public String provinceName;
	public String cityName;
	/**
	 * parserBaseInfo does not read this field either. Because toString includes it, a parsed
	 * instance prints "arean=null".
	 */
	public String arean;
	public String areaName;

	/**
	 * jInfo must be non-null. Each optString gives an empty string for a missing key, so a sparse
	 * response yields empty fields rather than nulls.
	 */
	public static BaseInfo parserBaseInfo(JSONObject jInfo) {
		BaseInfo info = new BaseInfo();
		info.id = jInfo.optString("id");
		info.username = jInfo.optString("username");
		info.username = jInfo.optString("username");
		info.realname = jInfo.optString("realname");
		info.docno = jInfo.optString("docno");
		info.email = jInfo.optString("email");
		info.province = jInfo.optString("province");
		info.city = jInfo.optString("city");
		info.living = jInfo.optString("living");
		info.area = jInfo.optString("area");
		info.adressdetail = jInfo.optString("adressdetail");
		info.visitornumber = jInfo.optString("visitornumber");
		info.school = jInfo.optString("school");
		info.status = jInfo.optString("status");
		info.bankaccount = jInfo.optString("bankaccount");
		info.limitcredit = jInfo.optString("limitcredit");
		info.bank = jInfo.optString("bank");
		info.brandbank = jInfo.optString("brandbank");
		info.schoolStr = jInfo.optString("schoolStr");
		info.phone = jInfo.optString("phone");
		info.bankName = jInfo.optString("bankName");
		info.qq_num = jInfo.optString("qq_num");
		info.system_type = jInfo.optString("system_type");
		info.school_year = jInfo.optString("school_year");
		info.major = jInfo.optString("major");
		info.time_enrollment = jInfo.optString("time_enrollment");
		info.adress = jInfo.optString("adress");
		info.aliaccount = jInfo.optString("aliaccount");
		info.provinceName = jInfo.optString("provinceName");
		info.cityName = jInfo.optString("cityName");
		info.areaName = jInfo.optString("areaName");
		return info;
	}

	@Override
	public String toString() {
		// Concatenates the fields in a fixed order. A null field prints as the text null, and a
		// field parsed from an absent key prints nothing after its equals sign.
		return "BaseInfo [realname=" + realname + ", username=" + username
				+ ", docno=" + docno + ", email=" + email + ", province="
				+ province + ", qq_num=" + qq_num + ", city=" + city
				+ ", arean=" + arean + ", adressdetail=" + adressdetail
				+ ", living=" + living + ", school=" + school
				+ ", bankaccount=" + bankaccount + ", bank=" + bank
				+ ", brandbank=" + brandbank + ", phone=" + phone
				+ ", system_type=" + system_type + ", system_year="
				+ system_year + ", school_year=" + school_year + ", major="
				+ major + ", time_enrollment=" + time_enrollment
				+ ", aliaccount=" + aliaccount + ", id=" + id + ", area="
				+ area + ", visitornumber=" + visitornumber + ", status="
				+ status + ", limitcredit=" + limitcredit + ", schoolStr="
				+ schoolStr + ", bankName=" + bankName + ", adress=" + adress
				+ ", provinceName=" + provinceName + ", cityName=" + cityName
				+ ", areaName=" + areaName + "]";
	}
}
