/*
 * Fetches the list of areas for a city from account/app_getCityzone and hands the result to
 * whoever listens for this request. doWork sends queryType and cityCode, plus the shared
 * parameters from Utils.addCommonParams, as a GET. A loading indicator is shown for the length of
 * the call. The JSON reply is parsed into DistrictSchoolObj entries in areaList, and
 * EVENT_AUTH_AREA_SUCCESS or EVENT_AUTH_AREA_FAIL is sent through notifyListener. Listeners should
 * read getAreaList only after the success event.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 捕捉区域
 */
public class ReqArea extends Request {
	private String URL = "account/app_getCityzone";
	/**
	 * The list is filled only in the success branch and is never reset, so each run of doWork on
	 * the same instance appends to what is already there.
	 */
	private List<DistrictSchoolObj> areaList = new ArrayList<DistrictSchoolObj>();
	private String queryType = "";
	private String cityCode = "";
	
	public ReqArea(Context context ,String queryType,String cityCode) {
		super(context);
		this.queryType=queryType;
		this.cityCode=cityCode;
	}

	@Override
	public void doWork() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("queryType", queryType);
		params.put("cityCode", cityCode);
		// addCommonParams is called once here for the log line and again for the real request, so
		// the logged query shows the same parameters that are sent.
		Log.i("DevLog", "Url="+("http://www.server.example/api/"+URL + "?" + Utils.addCommonParams(mContext, params).toString()));
		
		client.get(mContext, ("http://www.server.example/api/" + URL), Utils.addCommonParams(mContext, params), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// The cancel callback does nothing, so dismissing the loading indicator does not
				// stop the request.
				showLoading(mContext.getString(R.string.read_ing), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Only HTTP 200 leads to JSON parsing; any other status that reaches onSuccess is
				// reported as an HTTP error.
				switch (statusCode) {
				case 200:
					JSONObject json = null;
					int code = 0;
					String msg = "";
					try {
						json = new JSONObject(content);
						// A missing "code" defaults to -1, which sends the reply to the failure
						// branch instead of counting it as success.
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_AUTH_AREA_FAIL, ReqArea.this);
						// The early return keeps the code switch from running with a null json
						// after a parse failure.
						return;

					}

					switch (code) {
					case 200: {
						JSONObject jsonData = json.optJSONObject("data");
						// If "data" is absent the array is null and the list stays empty, but
						// success is still reported.
						JSONArray jsonArr = jsonData == null ? null : jsonData.optJSONArray("cityzone");

						if (jsonArr != null && jsonArr.length() > 0) {//区域
							for (int i = 0; i < jsonArr.length(); i++) {
								// Array elements that are not JSON objects are skipped rather than
								// parsed.
								if (jsonArr.optJSONObject(i) != null) {
									areaList.add(DistrictSchoolObj.parserArea(jsonArr.optJSONObject(i)));
								}
							}
						}
						notifyListener(Event.EVENT_AUTH_AREA_SUCCESS, ReqArea.this);
						break;
					}
					default:
						setFailInfo(msg);
						// The server message is stored first, so requestError can act on the code
						// while the message is already in place.
						requestError(code);
						notifyListener(Event.EVENT_AUTH_AREA_FAIL, ReqArea.this);
						break;
					}
					break;
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_AUTH_AREA_FAIL, ReqArea.this);
					break;
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				// Network and transport errors take this path and raise the same fail event as
				// server-side errors.
				notifyListener(Event.EVENT_AUTH_AREA_FAIL, ReqArea.this);
			}

			@Override
			public void onFinish() {
				// loopj calls onFinish after both success and failure, so the loading indicator is
				// always dismissed here.
				hideLoading();
				super.onFinish();
			}

		});
	}
	
	public List<DistrictSchoolObj> getAreaList(){
		return areaList;
	}

	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean isCancel) {
		}
	};

}
