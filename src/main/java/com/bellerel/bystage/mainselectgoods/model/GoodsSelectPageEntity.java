/*
 * One category group read from JSON: its type name and code, plus the tags parsed from "tags". The
 * tags are sorted by rank before the group is returned, so goodsList is ready to show in order.
 */
package com.bellerel.bystage.mainselectgoods.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsSelectPageEntity implements Serializable{

	/**
	 * 大标题
	 */
	private static final long serialVersionUID = 6177404148443902623L;

	public String classfyName;
	public String classifyId;
	public String tagTypeCode;
	public String tagTypeName;
	public List<GoodsSelectEntity> goodsList = new ArrayList<>();
	public static GoodsSelectPageEntity parserInfo(JSONObject jInfo){
		GoodsSelectPageEntity info = new GoodsSelectPageEntity();
		info.tagTypeName = jInfo.optString("tagTypeName");
		info.tagTypeCode = jInfo.optString("tagTypeCode");
		JSONArray good = jInfo.optJSONArray("tags");
		// An absent or empty "tags" array leaves goodsList empty and skips the sort.
		if (good!=null&&good.length()>0) {
			for (int i = 0; i < good.length(); i++) {
				// Non-object entries are skipped, so GoodsSelectEntity.parserInfo never gets null.
				if(good.optJSONObject(i)!=null)
					 info.goodsList.add(GoodsSelectEntity.parserInfo(good.optJSONObject(i)));
			}
			// The sort runs once, after every tag has been added.
			Collections.sort(info.goodsList, new Comparator<GoodsSelectEntity>() {

				@Override
				public int compare(GoodsSelectEntity object1,
						GoodsSelectEntity object2) {
					// Ranks compare as strings, so the order is lexicographic: "1", "10", "2" stay
					// in that order. A missing rank is "" and sorts first. optString never returns
					// null, so compareTo cannot throw here.
					return object1.rank.compareTo(object2.rank);
				}
			});
		}
		return info;
	}
}
