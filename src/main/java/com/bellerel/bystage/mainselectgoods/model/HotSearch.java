/*
 * One hot keyword: its tag name and the attr value that goes with it, read from JSON by
 * parserSearchInfo. Missing keys become empty strings.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: 热搜
 */
public class HotSearch implements Serializable {

	private static final long serialVersionUID = 1L;

	public String tagName;//热门搜索关键词
	public String attr;//热门搜索关键词入参

	public static HotSearch parserSearchInfo(JSONObject jInfo){
		HotSearch info = new HotSearch();
		info.tagName = jInfo.optString("tagName");
		info.attr = jInfo.optString("attr");
		return info;
	}
}
