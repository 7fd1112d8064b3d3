/*
 * Loads a user's profile and three option lists from user/userDetail for a given username. doWork
 * sends the username with the common parameters as a GET while a loading indicator is shown. On a
 * 200 reply with code 200, the "data" object supplies the flag, three arrays that become
 * list_year, list_dist and list_study, and a "user" object parsed into baseInfo.
 * EVENT_GET_BASE_SUCCESS or EVENT_GET_BASE_FAIL then tells listeners whether the getters hold
 * fresh results.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.BaseInfo;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户详细信息
 */
public class ReqBaseInfoDetail extends Request {
	private String URL = "user/userDetail";
	/**
	 * These three lists are filled only in the success branch and never cleared, so running doWork
	 * again on the same instance appends duplicates.
	 */
	private List<DistrictSchoolObj> list_year = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> list_dist = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> list_study = new ArrayList<DistrictSchoolObj>();
	/**
	 * Remains null until a successful reply that includes a data object.
	 */
	private BaseInfo baseInfo;
	/**
	 * Stays empty unless the reply's data object supplies it.
	 */
	private String flag = "";
	private String username;
	
	public ReqBaseInfoDetail(Context context, String username) {
		super(context);
		this.username=username;
	}

	@Override
	public void doWork() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// username is the only request-specific parameter; the rest come from addCommonParams.
		params.put("username", username);

		client.get(mContext, ("http://www.server.example/api/" + URL), Utils.addCommonParams(mContext, params), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				showLoading(mContext.getString(R.string.auth_ing), backInterface);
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
						// Without a "code" field the value becomes -1, which is treated as a
						// failure.
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_GET_BASE_FAIL, ReqBaseInfoDetail.this);
						// The return stops a null json from reaching the code switch.
						return;
					}

					switch (code) {
					case 200: {

						// If "data" is missing, nothing is parsed: the lists stay empty, baseInfo
						// stays null and flag stays "", yet success is still reported.
						JSONObject jsonData = json.optJSONObject("data");
						if (jsonData != null) {
							flag = jsonData.optString("flag");
							// Entries from "schoolYeardists" become list_year; elements that are
							// not objects are skipped.
							JSONArray jsonArrayYear = jsonData.optJSONArray("schoolYeardists");
							if (jsonArrayYear != null && jsonArrayYear.length() > 0) {
								if (jsonArrayYear != null && jsonArrayYear.length() > 0) {
									for (int i = 0; i < jsonArrayYear.length(); i++) {
										if (jsonArrayYear.optJSONObject(i) != null) {
											list_year.add(DistrictSchoolObj.parseSchoolInfo(jsonArrayYear.optJSONObject(i)));
										}
									}
								}
							}
							// Entries from "schoolingdists" become list_dist, parsed the same way
							// as the year list.
							JSONArray jsonArrayDist = jsonData.optJSONArray("schoolingdists");
							if (jsonArrayDist != null && jsonArrayDist.length() > 0) {
								if (jsonArrayDist != null && jsonArrayDist.length() > 0) {
									for (int i = 0; i < jsonArrayDist.length(); i++) {
										if (jsonArrayDist.optJSONObject(i) != null) {
											list_dist.add(DistrictSchoolObj.parseSchoolInfo(jsonArrayDist.optJSONObject(i)));
										}
									}
								}
							}
							// Entries from "studyYeargdists" become list_study; the key is used
							// exactly as spelled here.
							JSONArray jsonArrayStudy = jsonData.optJSONArray("studyYeargdists");
							if (jsonArrayStudy != null && jsonArrayStudy.length() > 0) {
								if (jsonArrayStudy != null && jsonArrayStudy.length() > 0) {
									for (int i = 0; i < jsonArrayStudy.length(); i++) {
										if (jsonArrayStudy.optJSONObject(i) != null) {
											list_study.add(DistrictSchoolObj.parseSchoolInfo(jsonArrayStudy.optJSONObject(i)));
										}
									}
								}
							}
							
							// optJSONObject returns null when "user" is absent or not an object,
							// and that null is passed unchanged to BaseInfo.parserBaseInfo.
							JSONObject jsonDataUserOther = jsonData.optJSONObject("user");
							baseInfo = BaseInfo.parserBaseInfo(jsonDataUserOther);
							
						}
						// The event fires before listeners read the getters, so they see the
						// values filled in above.
						notifyListener(Event.EVENT_GET_BASE_SUCCESS, ReqBaseInfoDetail.this);
						break;
					}
					default:
						setFailInfo(msg);
						requestError(code);
						// The server message is already stored when the fail event goes out.
						notifyListener(Event.EVENT_GET_BASE_FAIL, ReqBaseInfoDetail.this);
						break;
					}
					break;
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_GET_BASE_FAIL, ReqBaseInfoDetail.this);
					break;
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				// Transport failures use the same fail event as server-side errors.
				notifyListener(Event.EVENT_GET_BASE_FAIL, ReqBaseInfoDetail.this);
			}

			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}

		});
	}

	/**
	 * These getters return the live lists rather than copies, and the lists are only filled once
	 * the success event has fired.
	 */
	public List<DistrictSchoolObj> getList_year() {
		return list_year;
	}
	public List<DistrictSchoolObj> getList_dist() {
		return list_dist;
	}
	public List<DistrictSchoolObj> getList_study() {
		return list_study;
	}
	/**
	 * Despite its name, this returns the single parsed BaseInfo, which can be null.
	 */
	public BaseInfo getListBaseInfo() {
		return baseInfo;
	}
	public String getFlag() {
		return flag;
	}
	
	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean isCancel) {
		}
	};

}
