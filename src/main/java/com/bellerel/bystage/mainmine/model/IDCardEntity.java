package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description:身份证信息实体类
 */
public class IDCardEntity implements Serializable{

	private static final long serialVersionUID = 8380818049451964151L;
	/** 身份证id */
	private String distId;
	
	/** 类型*/
	private String datatype;
	
	/** 编码，用于区分是身份证正面还是反面*/
	private String datacode;
	
	/** 验证码*/
	private String datavalue;
	
	/**  身份证照片 */
	private String datadesc;
	
	/** 父类*/
	private String parentDatavalue;
	
	/** 身份证照片  */
	private String picSrc;
	
	/**
	 * Also parses the nested image objects of BankCardEntity and CHSIEntity, not only identity
	 * cards. A null jInfo (the image object missing) gives an entity whose fields are all null;
	 * otherwise each missing key yields an empty string.
	 */
	public static IDCardEntity parserInfo(JSONObject jInfo){
		IDCardEntity info = new IDCardEntity();
		if (jInfo == null) {
			return info;
		}
		info.distId = jInfo.optString("distId");
		info.datatype = jInfo.optString("datatype");
		info.datacode = jInfo.optString("datacode");
		info.datavalue = jInfo.optString("datavalue");
		info.datadesc = jInfo.optString("datadesc");
		info.parentDatavalue = jInfo.optString("parentDatavalue");
		info.picSrc = jInfo.optString("picSrc");
		return info;
	}
	
	public String getDistId() {
		return distId;
	}
	public void setDistId(String distId) {
		this.distId = distId;
	}
	public String getDatatype() {
		return datatype;
	}
	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
	public String getDatacode() {
		return datacode;
	}
	public void setDatacode(String datacode) {
		this.datacode = datacode;
	}
	public String getDatavalue() {
		return datavalue;
	}
	public void setDatavalue(String datavalue) {
		this.datavalue = datavalue;
	}
	public String getDatadesc() {
		return datadesc;
	}
	public void setDatadesc(String datadesc) {
		this.datadesc = datadesc;
	}
	public String getParentDatavalue() {
		return parentDatavalue;
	}
	public void setParentDatavalue(String parentDatavalue) {
		this.parentDatavalue = parentDatavalue;
	}
	public String getPicSrc() {
		return picSrc;
	}
	public void setPicSrc(String picSrc) {
		this.picSrc = picSrc;
	}
}
