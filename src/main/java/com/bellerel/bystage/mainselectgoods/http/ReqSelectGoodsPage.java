/*
 * Loads the category page and turns its data.classfiy array into GoodsSelectPageEntity groups,
 * each already holding its tags in sorted order. The GET carries only the common parameters.
 * Control follows the same path as the other requests in this package: loading shown on start,
 * HTTP status checked, then the JSON "code". It then sends EVENT_SELECT_GOODS_PAGE_SUCCESS or
 * EVENT_SELECT_GOODS_PAGE_FAIL with this request, and hides loading on finish. Listeners read the
 * groups through getList.
 */
package com.bellerel.bystage.mainselectgoods.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainselectgoods.model.GoodsSelectPageEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 选择品类
 */
public class ReqSelectGoodsPage extends Request {

	/**
	 * Used as spelled. The same spelling is the JSON key read from data in onSuccess.
	 */
	private String URL = "tag/classfiy";

	private List<GoodsSelectPageEntity> list = new ArrayList<>();//选择品类页面结果列表

	//菊花点击事件监听
	private CallbackInterface backInterface = new CallbackInterface() {

		@Override
		public void operation(boolean canTouch) {
			if(canTouch)
				hideLoading();
		}
	};

	public ReqSelectGoodsPage(Context context) {
		super(context);
	}

	@Override
	public void doWork() {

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
								// A body that is not a JSON object throws here and ends in the
								// failure event, without touching list.
								json = new JSONObject(content);
								errorCode = json.optInt("code", -1);
								msg = json.optString("msg");
							} catch (Exception e) {
								e.printStackTrace();
								//解析数据出错
								notifyListener(Event.EVENT_SELECT_GOODS_PAGE_FAIL, ReqSelectGoodsPage.this);
								return;
							}
							switch(errorCode){
							case 200:
								//请求成功
								JSONObject jData = json.optJSONObject("data");
								if(jData!=null){
									// Each element is one category group. parserInfo also parses
									// its "tags" array and sorts it by rank.
									JSONArray jsonArray = jData.optJSONArray("classfiy");
									if(jsonArray!=null&&jsonArray.length()>0){
										for(int i=0;i<jsonArray.length();i++){
											// Non-object elements are skipped, so parserInfo never
											// gets null.
											if(jsonArray.optJSONObject(i)!=null)
												list.add(GoodsSelectPageEntity.parserInfo(jsonArray.optJSONObject(i)));
										}

									}
								}
								notifyListener(Event.EVENT_SELECT_GOODS_PAGE_SUCCESS, ReqSelectGoodsPage.this);
								break;
							default:
								// The server message is stored before requestError and before the
								// failure event is sent.
								setFailInfo(msg);
								requestError(errorCode);
								notifyListener(Event.EVENT_SELECT_GOODS_PAGE_FAIL, ReqSelectGoodsPage.this);
							}
							break;
						default:
							//http请求失败
							requestHttpError(statusCode);
							// A non-200 HTTP status is recorded through requestHttpError, and
							// listeners see the same failure event as for a server error.
							notifyListener(Event.EVENT_SELECT_GOODS_PAGE_FAIL, ReqSelectGoodsPage.this);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_SELECT_GOODS_PAGE_FAIL, ReqSelectGoodsPage.this);
					}

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}
				});
	}

	/**
	 * Returns the live list, which is empty until a success event has been sent.
	 */
	public List<GoodsSelectPageEntity> getList(){
		return list;
	}
}
