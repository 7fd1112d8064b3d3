/*
 * Fetches the home page with a GET request carrying only the common parameters that
 * Utils.addCommonParams adds to an empty map, and parses the reply into carousel slides and
 * featured goods. Both lists are filled before listeners hear EVENT_HOME_PAGE_SUCCESS and are then
 * read through the two getters. A reply counts as a success only when the HTTP status and the JSON
 * "code" field are both 200; the "monthRate" value from the data is also saved in Settings under
 * "month_rate". Network failures, other statuses and other codes all notify EVENT_HOME_PAGE_FAIL.
 * A loading dialog is shown when the request starts and hidden when it finishes.
 */
package com.bellerel.bystage.mainhome.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainhome.model.LunboEntity;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页请求
 * 
 */
public class ReqHomePage extends Request {
	/**
	 * A relative path, appended to the API base address in doWork.
	 */
	private String URL = "goods/homepage";

	/**
	 * Slides are appended in the order the reply lists them.
	 */
	private List<LunboEntity> listLunboEntity = new ArrayList<LunboEntity>();

	// 商品
	private List<GoodsMoreEntity> listRankEntity = new ArrayList<GoodsMoreEntity>();

	public ReqHomePage(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Passed to showLoading with the dialog; it hides the dialog when it is invoked with true.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {

		@Override
		public void operation(boolean flag) {
			if (flag == true) {
				hideLoading();
			}
		}
	};

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		client.get(mContext, "https://www.shop.example/api/" + URL, Utils.addCommonParams(mContext, params), new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.loading), backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						switch (statusCode) {
						case 200:
							JSONObject json = null;
							// Starts at 0, so a body that cannot be parsed leaves a code that is
							// not 200 and falls into the failure branch below.
							int code = 0;
							String msg = "";
							JSONObject jData = null;

							try {
								json = new JSONObject(content);
								/** 获取返回结果 **/
								code = json.optInt("code", -1);
								msg = json.optString("msg");

							} catch (Exception e) {
								e.printStackTrace();
								notifyListener(Event.EVENT_HOME_PAGE_FAIL, ReqHomePage.this);
							}

							switch (code) {
							case 200:
								jData = json.optJSONObject("data");
								// A success reply without a "data" object still notifies success,
								// with both lists left as they were.
								if (jData != null) {
									/** 获取数据列表 **/
									String monthRate = jData.optString("monthRate");
									Settings.setString("month_rate", monthRate, false);
									
									JSONArray jsonArrayisCarousel = jData.optJSONArray("isCarousel");
									JSONArray jsonArraySelectionGoods = jData.optJSONArray("selectionGoods");

									int len = 0;

									// len is set only for a non-empty array, and the loop below
									// runs under the same test, so it never iterates with a length
									// from another array.
									if (null != jsonArrayisCarousel && jsonArrayisCarousel.length() > 0) {
										len = jsonArrayisCarousel.length();
									}

									if (null != jsonArrayisCarousel && jsonArrayisCarousel.length() > 0) {
										for (int i = 0; i < len; i++) {
											// Entries that are not JSON objects are skipped, so a
											// three-entry array with one plain string yields two
											// slides.
											if (jsonArrayisCarousel.optJSONObject(i) != null)
												listLunboEntity.add(LunboEntity.parserInfo(jsonArrayisCarousel.optJSONObject(i)));
										}
									}

									// len is reassigned here before the goods loop, which again
									// runs only for a non-empty array.
									if (null != jsonArraySelectionGoods && jsonArraySelectionGoods.length() > 0) {
										len = jsonArraySelectionGoods.length();
									}
									
									if (null != jsonArraySelectionGoods && jsonArraySelectionGoods.length() > 0) {
										for (int i = 0; i < len; i++) {
											if (jsonArraySelectionGoods.optJSONObject(i) != null)
												listRankEntity.add(GoodsMoreEntity.parserInfo(jsonArraySelectionGoods.optJSONObject(i)));
										}
									}
								}
								notifyListener(Event.EVENT_HOME_PAGE_SUCCESS, ReqHomePage.this);
								break;
							default:
								// The server's "msg" is stored as the failure text before
								// requestError handles the code.
								setFailInfo(msg);
								requestError(code);
								notifyListener(Event.EVENT_HOME_PAGE_FAIL, ReqHomePage.this);
								return;
							}
							break;
						default:
							// Any HTTP status other than 200 is reported as a failure without
							// reading the body.
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_HOME_PAGE_FAIL, ReqHomePage.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Covers transport errors, such as no connection or a timeout.
						setOnFailure(error, content);
						notifyListener(Event.EVENT_HOME_PAGE_FAIL, ReqHomePage.this);
					}

					@Override
					public void onFinish() {
						// The handler calls onFinish after both success and failure, so the dialog
						// shown in onStart is hidden on every path.
						hideLoading();
						super.onFinish();
					}
				});
	}

	/**
	 * Returns the field itself, so callers see later additions.
	 */
	public List<LunboEntity> getListLunboEntity() {
		return listLunboEntity;
	}

	public List<GoodsMoreEntity> getListGoodsMoreEntity() {
		return listRankEntity;
	}
}
