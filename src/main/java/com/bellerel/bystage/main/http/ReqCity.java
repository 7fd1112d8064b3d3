/*
 * Fetches the cities for a province from account/app_getcity and reports the result to listeners.
 * doWork sends queryType and provinceCode with the common parameters as a GET while a loading
 * indicator is shown. On a 200 reply with code 200, the "city" array under "data" is parsed into
 * cityList and EVENT_AUTH_CITY_SUCCESS is raised. Every other outcome raises EVENT_AUTH_CITY_FAIL.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;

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
 * 捕捉城市
 */
public class ReqCity extends Request {
	private String URL = "account/app_getcity";
	/**
	 * The list is filled only on success and never reset, so repeated doWork calls on one instance
	 * append to it.
	 */
	private List<DistrictSchoolObj> cityList = new ArrayList<DistrictSchoolObj>();
	private String queryType = "";
	private String provinceCode = "";
	
	public ReqCity(Context context ,String queryType,String provinceCode) {
		super(context);
		this.queryType=queryType;
		this.provinceCode=provinceCode;
	}

	@Override
	public void doWork() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("queryType", queryType);
		// The key is "provinceCode"; the area request sends "cityCode" in this position instead.
		params.put("provinceCode", provinceCode);
		client.get(mContext, ("http://www.server.example/api/" + URL), Utils.addCommonParams(mContext, params), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// The cancel callback passed here is empty, so dismissing the indicator does not
				// cancel the call.
				showLoading(mContext.getString(R.string.read_ing), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				switch (statusCode) {
				case 200:
					JSONObject json = null;
					int code = 0;
					String msg = "";
					try {
						json = new JSONObject(content);
						// A reply without "code" gets -1 and goes down the failure path.
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_AUTH_CITY_FAIL, ReqCity.this);
						// The return stops the code switch from running on a null json after a
						// parse error.
						return;

					}

					switch (code) {
					case 200: {
						JSONObject jsonData = json.optJSONObject("data");
						// A missing "data" object leaves the array null, so the list stays empty
						// while success is still reported.
						JSONArray jsonArr = jsonData == null ? null : jsonData.optJSONArray("city");

						if (jsonArr != null && jsonArr.length() > 0) {//城市
							for (int i = 0; i < jsonArr.length(); i++) {
								if (jsonArr.optJSONObject(i) != null) {
									// Each element that is a JSON object is converted with
									// parserCirty; other elements are skipped.
									cityList.add(DistrictSchoolObj.parserCirty(jsonArr.optJSONObject(i)));
								}
							}
						}
						notifyListener(Event.EVENT_AUTH_CITY_SUCCESS, ReqCity.this);
						break;
					}
					default:
						setFailInfo(msg);
						// The server message is set before requestError handles the code.
						requestError(code);
						notifyListener(Event.EVENT_AUTH_CITY_FAIL, ReqCity.this);
						break;
					}
					break;
				default:
					// Any non-200 status that reaches onSuccess counts as an HTTP error.
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_AUTH_CITY_FAIL, ReqCity.this);
					break;
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_AUTH_CITY_FAIL, ReqCity.this);
			}

			@Override
			public void onFinish() {
				// onFinish closes the loading indicator after both success and failure.
				hideLoading();
				super.onFinish();
			}

		});
	}
	
	/**
	 * Returns the live list; it holds data only once the success event has fired.
	 */
	public List<DistrictSchoolObj> getCityList(){
		return cityList;
	}
	
	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean isCancel) {
		}
	};

}
