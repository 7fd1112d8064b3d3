/*
 * Parses a titled list of discounted products, building each item with
 * HomeGoodsTeHuiEntity.parserInfo. Unlike HomeGoodsEntity, it accepts any number of items and
 * never returns null.
 */
package com.bellerel.bystage.mainhome.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeGoodsTeHuiRequestEntity  {
	
	private String title;
	/**
	 * Filled in place by parserInfo, so getProds returns an empty list, not null, when prods is
	 * missing or empty.
	 */
	private List<HomeGoodsTeHuiEntity> prods = new ArrayList<HomeGoodsTeHuiEntity>();
	
	public static HomeGoodsTeHuiRequestEntity parserInfo(JSONObject jsonObject) {
		HomeGoodsTeHuiRequestEntity entity = new HomeGoodsTeHuiRequestEntity();
		entity.title = jsonObject.optString("title");
		JSONArray jsonArray = jsonObject.optJSONArray("prods");
		
		if (jsonArray == null || jsonArray.length() <= 0) {
			return entity;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			entity.prods.add(HomeGoodsTeHuiEntity.parserInfo(jsonArray
					.optJSONObject(i)));
		}
		return entity;
	}

	public String getTitle() {
		return title;
	}

	public List<HomeGoodsTeHuiEntity> getProds() {
		return prods;
	}
	
}
