/*
 * Reads the same seven keys as IDCardEntity but uses public fields and has no null check.
 * parserInfo therefore throws on a null jInfo, where IDCardEntity.parserInfo returns an empty
 * entity.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description:学生 验证学信网信息实体类
 */
public class ProveEntity implements Serializable{
	
	private static final long serialVersionUID = -7900419549236635583L;
	
	public String datacode;
	
	public String datadesc;
	
	public String datatype;
	
	public String datavalue;
	
	public String distId;
	
	public String parentDatavalue;
	
	public String picSrc;
	
	/**
	 * Each missing key gives an empty string, so every field is non-null after parsing.
	 */
	public static ProveEntity parserInfo(JSONObject jInfo){
		ProveEntity info = new ProveEntity();
		info.distId = jInfo.optString("distId");
		info.datatype = jInfo.optString("datatype");
		info.datacode = jInfo.optString("datacode");
		info.datavalue = jInfo.optString("datavalue");
		info.datadesc = jInfo.optString("datadesc");
		info.parentDatavalue = jInfo.optString("parentDatavalue");
		info.picSrc = jInfo.optString("picSrc");
		return info;
	}
}
