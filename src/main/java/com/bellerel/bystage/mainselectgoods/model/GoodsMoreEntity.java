/*
 * Holds one goods row as five public strings. A row can be built from JSON by parserInfo or
 * parserSearchInfo, or from a Parcel through CREATOR. writeToParcel and createFromParcel must keep
 * the same field order (goodsId, goodsName, goodsDes, goodsPrice, picUrl), because a Parcel is
 * read back by position, not by name.
 */
package com.bellerel.bystage.mainselectgoods.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One goods row of the recommended, tag and search lists.
 */
public class GoodsMoreEntity implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;
	public String goodsId;
	public String goodsName;
	public String goodsDes;
	public String goodsPrice;
	public String picUrl;

	/**
	 * Missing keys become empty strings. goodsPrice stays as text and is never parsed as a number.
	 */
	public static GoodsMoreEntity parserInfo(JSONObject jInfo) {
		GoodsMoreEntity info = new GoodsMoreEntity();
		info.goodsId = jInfo.optString("goodsId");
		info.goodsName = jInfo.optString("goodsName");
		info.goodsDes = jInfo.optString("goodsDes");
		info.goodsPrice = jInfo.optString("goodsPrice");
		info.picUrl = jInfo.optString("picUrl");
		return info;
	}

	public static final Creator<GoodsMoreEntity> CREATOR = new Creator<GoodsMoreEntity>() {
		@Override
		public GoodsMoreEntity createFromParcel(Parcel in) {
			GoodsMoreEntity info = new GoodsMoreEntity();
			info.goodsId = in.readString();
			info.goodsName = in.readString();
			info.goodsDes = in.readString();
			info.goodsPrice = in.readString();
			info.picUrl = in.readString();
			return info;
		}

		@Override
		public GoodsMoreEntity[] newArray(int size) {
			return new GoodsMoreEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// Returning 0 declares that no file descriptors or other special objects are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(goodsId);
		out.writeString(goodsName);
		out.writeString(goodsDes);
		out.writeString(goodsPrice);
		out.writeString(picUrl);
	}

	/** A search result carries the same fields as a list row. */
	public static GoodsMoreEntity parserSearchInfo(JSONObject jInfo) {
		return parserInfo(jInfo);
	}
}
