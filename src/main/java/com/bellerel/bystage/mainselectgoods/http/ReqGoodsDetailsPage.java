/*
 * Loads one product's detail page by goodsId and parses it into text fields plus five lists, which
 * the screen reads through the getters after EVENT_GOODS_DETAILS_PAGE_SUCCESS. doWork issues the
 * GET with the common parameters. The async handler shows loading on start, parses the body in
 * onSuccess, and hides loading in onFinish, which runs after either success or failure. Parsing
 * writes straight into this object's fields and lists, so the getters only hold reply data once
 * the success event has been delivered.
 */
package com.bellerel.bystage.mainselectgoods.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainhome.model.LunboEntity;
import com.bellerel.bystage.mainselectgoods.model.GoodsDetailsEntity;
import com.bellerel.bystage.mainselectgoods.model.GoodsLabel;
import com.bellerel.bystage.mainselectgoods.model.GoodsMonthEntity;
import com.bellerel.bystage.mainselectgoods.model.GoodsPriceEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReqGoodsDetailsPage extends Request {

	private String URL = "product/productDetail";

	/**
	 * The fields start as empty strings, so the getters return "" rather than null before a
	 * successful parse. optString also yields "" when the server omits a key.
	 */
	private String goodsId = "";
	private String goodsName = "";
	private String goodsDes = "";
	private String goodsNum = "";
	private String goodsPrice = "";

	/**
	 * These lists are created once and only appended to; nothing clears them, so repeated doWork
	 * calls on the same instance collect entries from every response.
	 */
	private List<GoodsDetailsEntity> listGoodsUrl = new ArrayList<GoodsDetailsEntity>();
	private List<LunboEntity> listLunboEntity = new ArrayList<LunboEntity>();
	private List<GoodsLabel> goodsProperty = new ArrayList<GoodsLabel>();
	private List<GoodsPriceEntity> listGoodsPrice = new ArrayList<GoodsPriceEntity>();
	private List<GoodsMonthEntity> listGoodsMonth = new ArrayList<GoodsMonthEntity>();

	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean rb) {
			if (rb) {
				ReqGoodsDetailsPage.this.hideLoading();
			}
		}
	};

	public ReqGoodsDetailsPage(Context context, String goodsId) {
		super(context);
		this.goodsId = goodsId;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodsId", goodsId);

		client.get(mContext, "http://www.shop-api.example/api/" + URL, Utils.addCommonParams(
				mContext, params), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				showLoading(mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				switch (statusCode) {
				case 200: {
					JSONObject json = null;
					int code = 0;
					String msg = "";
					try {
						json = new JSONObject(content);
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						// A body that is not valid JSON becomes a fail message containing the
						// exception text, then the fail event; no fields are touched.
						setFailInfo(mContext.getString(
								R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_GOODS_DETAILS_PAGE_FAIL,
								ReqGoodsDetailsPage.this);
						return;
					}
					switch (code) {
					case 200:
						JSONObject jData = json.optJSONObject("data");

						if (jData != null) {
							
							goodsName = jData.optString("goodsName").toString();
							goodsDes = jData.optString("goodsDes").toString();
							goodsNum = jData.optString("goodsNum").toString();
							goodsPrice = jData.optString("goodsPrice")
									.toString();

							// goodsPic holds two picture arrays: picxqList fills listGoodsUrl
							// through GoodsDetailsEntity.parserDetailInfo, and piclbList fills
							// listLunboEntity through LunboEntity.parserDetailInfo. Without
							// goodsPic both lists stay empty.
							JSONObject jPic = jData.optJSONObject("goodsPic");
							if (jPic != null) {

								JSONArray jsonArrayPic = jPic
										.optJSONArray("picxqList");
								if (jsonArrayPic != null
										&& jsonArrayPic.length() > 0) {
									if (jsonArrayPic != null
											&& jsonArrayPic.length() > 0) {
										for (int i = 0; i < jsonArrayPic
												.length(); i++) {
											// optJSONObject returns null for an element that is
											// not an object, so such elements are skipped and the
											// list can be shorter than the array; e.g. [{...}, 5,
											// {...}] adds two entries.
											if (jsonArrayPic.optJSONObject(i) != null) {
												listGoodsUrl.add(GoodsDetailsEntity
														.parserDetailInfo(jsonArrayPic
																.optJSONObject(i)));
											}
										}
									}

								}

								JSONArray jsonArrayPicLb = jPic
										.optJSONArray("piclbList");
								if (jsonArrayPicLb != null
										&& jsonArrayPicLb.length() > 0) {
									if (jsonArrayPicLb != null
											&& jsonArrayPicLb.length() > 0) {
										for (int i = 0; i < jsonArrayPicLb
												.length(); i++) {
											if (jsonArrayPicLb.optJSONObject(i) != null) {
												listLunboEntity
														.add(LunboEntity
																.parserDetailInfo(jsonArrayPicLb
																		.optJSONObject(i)));
											}
										}
									}

								}
							}
								// Despite the indentation, this array and the next two are read
								// from jData outside the goodsPic block, so they are parsed even
								// when goodsPic is missing.
								JSONArray jsonArrayLabel = jData
										.optJSONArray("goodsProList");
								if (jsonArrayLabel != null
										&& jsonArrayLabel.length() > 0) {
									if (jsonArrayLabel != null
											&& jsonArrayLabel.length() > 0) {
										for (int i = 0; i < jsonArrayLabel
												.length(); i++) {
											if (jsonArrayLabel.optJSONObject(i) != null) {
												goodsProperty.add(GoodsLabel
														.parse(jsonArrayLabel
																.optJSONObject(i)));
											}
										}
									}

								}
								
								// goodsLabGroup entries become GoodsPriceEntity objects and
								// goodsPheses entries become GoodsMonthEntity objects, in array
								// order.
								JSONArray jsonArrayPrice = jData
										.optJSONArray("goodsLabGroup");
								if (jsonArrayPrice != null
										&& jsonArrayPrice.length() > 0) {
									if (jsonArrayPrice != null
											&& jsonArrayPrice.length() > 0) {
										for (int i = 0; i < jsonArrayPrice
												.length(); i++) {
											if (jsonArrayPrice.optJSONObject(i) != null) {
												listGoodsPrice
														.add(GoodsPriceEntity
																.parserPriceInfo(jsonArrayPrice
																		.optJSONObject(i)));
											}
										}
									}

								}
								
								JSONArray jsonArrayPheses = jData
										.optJSONArray("goodsPheses");
								if (jsonArrayPheses != null
										&& jsonArrayPheses.length() > 0) {
									if (jsonArrayPheses != null
											&& jsonArrayPheses.length() > 0) {
										for (int i = 0; i < jsonArrayPheses
												.length(); i++) {
											if (jsonArrayPheses.optJSONObject(i) != null) {
												listGoodsMonth
														.add(GoodsMonthEntity
																.parserMonthInfo(jsonArrayPheses
																		.optJSONObject(i)));
											}
										}
									}

								}
						

						}

						// Success is reported whenever code is 200, even when data or every array
						// is missing, which leaves the lists empty; callers must handle empty
						// results.
						notifyListener(Event.EVENT_GOODS_DETAILS_PAGE_SUCCESS,
								ReqGoodsDetailsPage.this);
						break;
					default:
						// Any other code, including -1 when "code" is absent, sets the server's
						// msg as fail info and passes the code to requestError before the fail
						// event.
						setFailInfo(msg);
						requestError(code);
						notifyListener(Event.EVENT_GOODS_DETAILS_PAGE_FAIL,
								ReqGoodsDetailsPage.this);
						break;
					}
					break;
				}
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_GOODS_DETAILS_PAGE_FAIL,
							ReqGoodsDetailsPage.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_GOODS_DETAILS_PAGE_FAIL,
						ReqGoodsDetailsPage.this);
			}

			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}
		});

	}

	/**
	 * Returns the id passed to the constructor; the response never overwrites it.
	 */
	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsDes() {
		return goodsDes;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	/**
	 * The getters hand out the internal lists themselves, so changes a caller makes are visible to
	 * this object.
	 */
	public List<LunboEntity> getListLunboEntity() {
		return listLunboEntity;
	}

	public List<GoodsDetailsEntity> getListGoodsUrl() {
		return listGoodsUrl;
	}

	public List<GoodsLabel> getGoodsProperty() {
		return goodsProperty;
	}

	public List<GoodsPriceEntity> getListGoodsPrice() {
		return listGoodsPrice;
	}

	public List<GoodsMonthEntity> getListGoodsMonth() {
		return listGoodsMonth;
	}

}
