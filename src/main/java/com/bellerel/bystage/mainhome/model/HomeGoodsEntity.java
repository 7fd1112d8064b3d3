/*
 * Parses one home-page product group from JSON: a tag type, a title and a product list, each
 * product built by HomeGoodsListEntity.parserInfo. It has three outcomes: an entity with an empty
 * list when prods is missing or empty, null when the array does not hold exactly three items, and
 * a filled entity otherwise. Callers must check for null.
 */
package com.bellerel.bystage.mainhome.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeGoodsEntity implements Serializable {

	private static final long serialVersionUID = 1611613323502974879L;
	private String tagType;
	private String title;
	/**
	 * Starts as an empty list, so a parsed entity whose JSON has no products still returns a list
	 * from getProds.
	 */
	private List<HomeGoodsListEntity> prods = new ArrayList<HomeGoodsListEntity>();
	
	public static HomeGoodsEntity parserInfo(JSONObject jsonObject) {
		HomeGoodsEntity entity = new HomeGoodsEntity();
		// optString gives the empty string for a missing key instead of throwing.
		entity.tagType = jsonObject.optString("tagType");
		entity.title = jsonObject.optString("title");
		JSONArray jsonArray = jsonObject.optJSONArray("prods");
		if (jsonArray == null || jsonArray.length() <= 0) {
			return entity;
		}
		// Only groups of exactly three products are accepted
		if (jsonArray.length() != 3){
			// For example, a group with two or four products yields null rather than a partial
			// entity.
			return null;
		}
		entity.prods = new ArrayList<HomeGoodsListEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			entity.prods.add(HomeGoodsListEntity.parserInfo(jsonArray
					.optJSONObject(i)));
		}
		return entity;
	}

	public List<HomeGoodsListEntity> getProds() {
		return prods;
	}

	public void setProds(List<HomeGoodsListEntity> prods) {
		this.prods = prods;
	}

	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
