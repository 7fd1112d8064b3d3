/*
 * Runs one paged goods search and parses the reply into GoodsMoreEntity items held in list. doWork
 * sends a GET built from the key and page given to the constructor, and the anonymous handler does
 * the rest. It shows loading on start, checks the HTTP status and then the JSON "code" field, and
 * reports each outcome to listeners through notifyListener with the request itself as payload.
 * After a success or no-more-page event, listeners read the items through getList.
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

/**
 * @Description: 商品搜索
 */
public class ReqGoodsSearch extends Request {

	/**
	 * Relative path, joined to the base API address in doWork.
	 */
	private String URL = "goods/search";
	
	private String key = "";
	
	/**
	 * Sent as text through page+"", so 0 goes out as "0".
	 */
	private int page = 0;
	
	private List<GoodsMoreEntity> list = new ArrayList<>();//商品搜索结果列表
	
	//菊花点击事件监听
	private CallbackInterface backInterface = new CallbackInterface() {
		
		@Override
		public void operation(boolean canTouch) {
			if(canTouch)
				hideLoading();
		}
	};
	
	public ReqGoodsSearch(Context context, String key, int page) {
		super(context);
		this.key = key;
		this.page = page;
	}

	@Override
	public void doWork() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		params.put("page", page+"");
		
		// The key and page are passed through Utils.addCommonParams before the GET is sent. The
		// call returns at once, and every result arrives in the handler below.
		client.get(mContext, "https://www.shop.example/api/"+URL, Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler() {
					
					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.loading),backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						switch(statusCode){
						case 200:
							int errorCode = 0;
							JSONObject json = null;
							String msg = "";
							try {
								json = new JSONObject(content);
								// A missing or non-numeric "code" gives -1, which falls to the
								// default branch and is reported as a failure.
								errorCode = json.optInt("code", -1);
								msg = json.optString("msg");
							} catch (Exception e) {
								e.printStackTrace();
								//解析数据出错
								notifyListener(Event.EVENT_GOODS_MORE_PAGE_FAIL, ReqGoodsSearch.this);
								return;
							}
							// The server gives its own outcome in "code" under HTTP 200: 200 means
							// results, 404 means there are no more pages, and any other code is an
							// error.
							switch(errorCode){
							case 200:
								//搜索结果成功
								JSONObject jData = json.optJSONObject("data");
								if(jData!=null){
									JSONArray jsonArray = jData.optJSONArray("goods");
									// A missing "data" object or an empty "goods" array still ends
									// in the success event, with nothing added.
									if(jsonArray!=null&&jsonArray.length()>0){
										for(int i=0;i<jsonArray.length();i++){
											// Elements that are not JSON objects are skipped, so
											// the parser is never handed null.
											if(jsonArray.optJSONObject(i)!=null)
												list.add(GoodsMoreEntity.parserSearchInfo(jsonArray.optJSONObject(i)));
										}
									}
								}
								// Items are appended and earlier ones are kept, so a second doWork
								// on the same instance grows the same list.
								notifyListener(Event.EVENT_GOODS_MORE_PAGE_SUCCESS, ReqGoodsSearch.this);
								break;
							case 404:
								//没有更多页
								notifyListener(Event.EVENT_GOODS_NO_MORE_PAGE, ReqGoodsSearch.this);
								break;
							default:
								// The server message is stored before requestError and before
								// listeners are told of the failure.
								setFailInfo(msg);
								requestError(errorCode);
								notifyListener(Event.EVENT_GOODS_MORE_PAGE_FAIL, ReqGoodsSearch.this);
							}
							break;
						default:
							//http请求失败
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_GOODS_MORE_PAGE_FAIL, ReqGoodsSearch.this);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_GOODS_MORE_PAGE_FAIL, ReqGoodsSearch.this);
					}

					@Override
					public void onFinish() {
						// Runs after onSuccess or onFailure, so the loading view is closed
						// whatever the outcome, once listeners have had the event.
						hideLoading();
						super.onFinish();
					}
				});
	}

	/**
	 * Returns the live list, not a copy. It stays empty until a success event has been sent.
	 */
	public List<GoodsMoreEntity> getList(){
		return list;
	}
}
