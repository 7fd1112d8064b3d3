/*
 * Fetches the hot search keywords and parses each entry of data.hotKeys into a HotSearch held in
 * list. The GET carries only the common parameters from Utils.addCommonParams. The handler shows
 * loading when the request starts, checks the HTTP status and then the JSON "code", and sends
 * EVENT_GOODS_MORE_HOT_SUCCESS or EVENT_GOODS_MORE_HOT_FAIL with this request as payload. After a
 * success, listeners read the keywords through getList.
 */
package com.bellerel.bystage.mainselectgoods.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainselectgoods.model.HotSearch;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 获取热门搜索
 */
public class ReqHotSearch extends Request {

	private String URL = "tag/hotKeys";

	private List<HotSearch> list = new ArrayList<>();//热门搜索结果列表

	//菊花点击事件监听
	private CallbackInterface backInterface = new CallbackInterface() {

		@Override
		public void operation(boolean canTouch) {
			if(canTouch)
				hideLoading();
		}
	};

	public ReqHotSearch(Context context) {
		super(context);
	}

	@Override
	public void doWork() {

		// Empty map, so the request holds only what addCommonParams adds.
		HashMap<String, String> params = new HashMap<String, String>();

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
								// Gives -1 when "code" is missing or not a number, and the switch
								// below treats that as a server error.
								errorCode = json.optInt("code", -1);
								msg = json.optString("msg");
							} catch (Exception e) {
								e.printStackTrace();
								//解析数据出错
								notifyListener(Event.EVENT_GOODS_MORE_HOT_FAIL, ReqHotSearch.this);
								return;
							}
							// There is no 404 case here, so every code other than 200 counts as a
							// failure.
							switch(errorCode){
							case 200:
								//请求成功
								JSONObject jData = json.optJSONObject("data");
								if(jData!=null){
									JSONArray jsonArray = jData.optJSONArray("hotKeys");
									// A missing "data" object or an empty "hotKeys" array still
									// sends the success event and leaves list empty.
									if(jsonArray!=null&&jsonArray.length()>0){
										for(int i=0;i<jsonArray.length();i++){
											// Non-object elements are skipped, so
											// HotSearch.parserSearchInfo never gets null.
											if(jsonArray.optJSONObject(i)!=null)
												list.add(HotSearch.parserSearchInfo(jsonArray.optJSONObject(i)));
										}
									}
								}
								notifyListener(Event.EVENT_GOODS_MORE_HOT_SUCCESS, ReqHotSearch.this);
								break;
							default:
								setFailInfo(msg);
								requestError(errorCode);
								notifyListener(Event.EVENT_GOODS_MORE_HOT_FAIL, ReqHotSearch.this);
							}
							break;
						default:
							//http请求失败
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_GOODS_MORE_HOT_FAIL, ReqHotSearch.this);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_GOODS_MORE_HOT_FAIL, ReqHotSearch.this);
					}

					@Override
					public void onFinish() {
						// Runs after onSuccess or onFailure, so the loading view stays up while
						// listeners handle the event.
						hideLoading();
						super.onFinish();
					}
				});
	}

	/**
	 * Live list, filled only after an HTTP 200 reply whose "code" is 200.
	 */
	public List<HotSearch> getList(){
		return list;
	}
}
