/*
 * One feature group: its name, its option list, the option currently chosen and the TextViews that
 * show the options. parse fills the name and options from JSON and preselects the first option.
 * featuresTvs is left empty for the view code to fill.
 */
package com.bellerel.bystage.mainselectgoods.model;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsLabel {
	
	public String labelName;
	public List<GoodsFeatures> features = new ArrayList<GoodsFeatures>();
	/**
	 * Value and text of the chosen option. They stay 0 and null when the JSON has no options.
	 */
	public int checkedValue;
	public String checkedText;
	
	/**
	 * Not touched by parse. It starts empty on each new label.
	 */
	public List<TextView> featuresTvs = new ArrayList<TextView>();
	
	public static GoodsLabel parse(JSONObject jData) {
		GoodsLabel goodsLabel = new GoodsLabel();
		goodsLabel.labelName = jData.optString("featuresName");
		
		//实例化features
		JSONArray jsonArray = jData.optJSONArray("features");
		if(jsonArray!=null&&jsonArray.length()>0){
			goodsLabel.features = new ArrayList<GoodsFeatures>();
			for(int i=0;i<jsonArray.length();i++){
				GoodsFeatures tmpFeatures = GoodsFeatures.parse(jsonArray.optJSONObject(i));
				goodsLabel.features.add(tmpFeatures);
				// The first option becomes the default choice. For features
				// [{"properName":"Red","properValue":3}, …], checkedValue is 3 and checkedText is
				// "Red".
				if(i==0){
					goodsLabel.checkedValue = tmpFeatures.featuresValue;
					goodsLabel.checkedText = tmpFeatures.featuresName;
				}
			}
		}
		
		return goodsLabel;
	}
}
