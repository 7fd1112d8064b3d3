/*
 * Holds one home-page carousel slide parsed from JSON: parserInfo reads the type, rank and picture
 * URL and then keeps the goods id only for type "1" and the target URL only for type "2", while
 * parserDetailInfo reads just rank and picture URL.
 */
package com.bellerel.bystage.mainhome.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LunboEntity implements Serializable {

	private static final long serialVersionUID = 6177404148443902623L;

	public String carouselType; //轮播图类型:1，商品跳转；2，URL跳转
	public String rank; //排序
	public String picUrl; //图片Url地址
	public String carouselUrl; //所跳转的图文详情或者活动地址
	public String goodsId; //商品id

	public static LunboEntity parserInfo(JSONObject jInfo) {
		LunboEntity info = new LunboEntity();
		info.rank = jInfo.optString("rank") ; 
		info.carouselType = jInfo.optString("carouselType");
		info.picUrl = jInfo.optString("picUrl");
		// For any other type both goodsId and carouselUrl stay null; with type "2", a goodsId in
		// the JSON is ignored and only carouselUrl is set.
		if("1".equals(info.carouselType)){
			info.goodsId = jInfo.optString("goodsId");
		}
		if("2".equals(info.carouselType)){
			info.carouselUrl = jInfo.optString("carouselUrl");
		}
		return info;
	}

	/**
	 * Leaves carouselType, goodsId and carouselUrl null.
	 */
	public static LunboEntity parserDetailInfo(JSONObject jInfo) {
		LunboEntity info = new LunboEntity();
		info.rank = jInfo.optString("rank"); 
		info.picUrl = jInfo.optString("picUrl");
		return info;
	}
}
