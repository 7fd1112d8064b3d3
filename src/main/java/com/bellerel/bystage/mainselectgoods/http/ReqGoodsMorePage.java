/*
 * Loads a list of goods for a tag and parses the reply's isClassifyGoods array into
 * GoodsMoreEntity objects, which callers read through getList. type chooses the endpoint and the
 * key under which tagType is sent. doWork sets the URL and parameters, then issues the GET through
 * the inherited client. The async handler shows loading on start, fills the list in onSuccess, and
 * hides loading in onFinish after either outcome, after which listeners get
 * EVENT_GOODS_MORE_PAGE_SUCCESS or EVENT_GOODS_MORE_PAGE_FAIL.
 */
package com.bellerel.bystage.mainselectgoods.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReqGoodsMorePage extends Request {

	/**
	 * Initial path, replaced in doWork when type is 0 or 1; any other type keeps it and sends only
	 * the order parameter.
	 */
	private String URL = "gi/tagTypeProd";
	private String tagType = "";
	private String orde;
	/**
	 * Only appended to and never cleared, so calling doWork again on the same instance adds the
	 * new reply's goods after the old ones.
	 */
	private List<GoodsMoreEntity> list = new ArrayList<GoodsMoreEntity>();

	// 0: query by tag type (tag/tagTypeProd), 1: query by tag id (tag/tagProd)
	private int type = 0;

	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean rb) {
			if (rb) {
				ReqGoodsMorePage.this.hideLoading();
			}
		}
	};

	public ReqGoodsMorePage(Context context, String tagType, int type,
			String orde) {
		super(context);
		this.tagType = tagType;
		this.type = type;
		this.orde = orde;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		// orde is sent under the key "order" for every type.
		params.put("order", orde);
		if (type == 0) {
			params.put("tagType", tagType);
			URL = "tag/tagTypeProd";
		} else if (type == 1) {
			// For type 1 the same tagType value is sent as tagId rather than tagType.
			params.put("tagId", tagType);
			URL = "tag/tagProd";

		}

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
						// Invalid JSON leads straight to the fail event without setFailInfo, so no
						// message is set for it.
						e.printStackTrace();
						notifyListener(Event.EVENT_GOODS_MORE_PAGE_FAIL,
								ReqGoodsMorePage.this);
						return;
					}
					switch (code) {
					case 200:
						JSONObject jData = json.optJSONObject("data");
						if (jData != null) {
							JSONArray jsonArray = jData
									.optJSONArray("isClassifyGoods");
							if (jsonArray != null && jsonArray.length() > 0) {
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										// Non-object elements of isClassifyGoods are skipped, and
										// a missing data object or array still reports success
										// with the list unchanged.
										if (jsonArray.optJSONObject(i) != null) {
											list.add(GoodsMoreEntity
													.parserInfo(jsonArray
															.optJSONObject(i)));
										}
									}
								}

							}

						}

						notifyListener(Event.EVENT_GOODS_MORE_PAGE_SUCCESS,
								ReqGoodsMorePage.this);
						break;
					default:
						setFailInfo(msg);
						requestError(code);
						notifyListener(Event.EVENT_GOODS_MORE_PAGE_FAIL,
								ReqGoodsMorePage.this);
						break;
					}
					break;
				}
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_GOODS_MORE_PAGE_FAIL,
							ReqGoodsMorePage.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_GOODS_MORE_PAGE_FAIL,
						ReqGoodsMorePage.this);
			}

			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}
		});

	}

	public List<GoodsMoreEntity> getList() {
		return list;
	}

}
