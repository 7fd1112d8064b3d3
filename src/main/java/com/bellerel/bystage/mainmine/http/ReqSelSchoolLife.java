/*
 * Loads a user's school-life record along with two option lists, and on a not-logged-in reply
 * sends the user to the login screen. doWork sends the username and common parameters as an
 * asynchronous GET. A code-200 reply is parsed into the SelSchoolLife held in life and into
 * listChannel and listInfo; the caller reads all three through the getters after the success
 * event. The handler shows a loading indicator in onStart and hides it in onFinish. Every
 * onSuccess call ends in exactly one success or fail event.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.mainmine.model.SelSchoolLife;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* @ClassName: ReqSelSchoolLife 
* @Description: 查询校园生活信息
*
 */
public class ReqSelSchoolLife extends Request{
	private String URL = "user/getUserLearnLife";
	/**
	 * Filled from data.infoChannels, while listInfo is filled from data.vacationDos, both through
	 * DistrictSchoolObj.parseSchoolInfo. Both lists are only appended to and never cleared.
	 */
	private List<DistrictSchoolObj> listChannel = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> listInfo = new ArrayList<DistrictSchoolObj>();
	private String username;
	/**
	 * Package-private, and left unset (null) until a code-200 reply with a data object arrives.
	 */
	SelSchoolLife life ;
	
	private CallbackInterface backInterface = new CallbackInterface() {
		
		@Override
		public void operation(boolean flag) {
			if(flag){
				hideLoading();
			}
		}
	};
	
	public ReqSelSchoolLife(Context context,String username) {
		super(context);
		this.username = username;
	}

	@Override
	public void doWork() {
		// 参数map
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("username", username);
		
		// 请求
		client.get(mContext, "http://www.app-api.example/api/" + URL,
				Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler(){

					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.loading), backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONObject json = null;
						int code = 0;
						switch (statusCode) {
						case 200:
							try {
								json = new JSONObject(content);
								// A missing or non-numeric "code" becomes -1, which reaches the
								// default branch and requestError(-1).
								code = json.optInt("code", -1);
							} catch (Exception e) {
								e.printStackTrace();
								setFailInfo(mContext.getString(
										R.string.occur_exception, e.getMessage()));
								notifyListener(Event.EVENT_GET_SCHOOL_LIFE_FAIL,
										ReqSelSchoolLife.this);
								return;
							}
							
							switch (code) {
							case 200:
								JSONObject jData = json.optJSONObject("data");
								if(jData != null){
									JSONObject object = jData.optJSONObject("userLearnLife");
									// object is null when data has no userLearnLife; it is passed
									// to SelSchoolLife.parser as it is.
									life = SelSchoolLife.parser(object);
									JSONArray jsonArray = jData.optJSONArray("infoChannels");
									if(jsonArray != null && jsonArray.length() > 0){	
										if(jsonArray != null && jsonArray.length() > 0){
											for (int count = 0; count < jsonArray.length(); count++) {
												if(jsonArray.optJSONObject(count) != null){
													listChannel.add(DistrictSchoolObj.parseSchoolInfo(jsonArray.optJSONObject(count)));
												}
											}
										}
										
									}
									// Parsed independently of infoChannels. A missing or empty
									// infoChannels array leaves listChannel empty but still lets
									// vacationDos fill listInfo.
									JSONArray jsonArray2 = jData.optJSONArray("vacationDos");
									if(jsonArray2 != null && jsonArray2.length() > 0){	
										if(jsonArray2 != null && jsonArray2.length() > 0){
											for (int count = 0; count < jsonArray2.length(); count++) {
												if(jsonArray2.optJSONObject(count) != null){
													listInfo.add(DistrictSchoolObj.parseSchoolInfo(jsonArray2.optJSONObject(count)));
												}
											}
										}
										
									}
								}
								notifyListener(Event.EVENT_GET_SCHOOL_LIFE_SUCCESS,
										ReqSelSchoolLife.this);
								break;
								
							case 405:
								// 405 is treated as not logged in. The fail text is set and
								// listeners are notified before LoginActivity is launched through
								// Utils.toLeftAnim.
								setFailInfo(mContext.getString(
										R.string.system_error_un_login));
								notifyListener(Event.EVENT_GET_SCHOOL_LIFE_FAIL,
										ReqSelSchoolLife.this);
								//跳转至登陆页面
								Intent intent = new Intent(mContext, LoginActivity.class);
								intent.putExtra("isFromGoods", true);
								Utils.toLeftAnim(mContext, intent, false);
								break;
								
							case 500:
								notifyListener(Event.EVENT_GET_SCHOOL_LIFE_FAIL,
										ReqSelSchoolLife.this);
								break;

							default:
								requestError(code);
								notifyListener(Event.EVENT_GET_SCHOOL_LIFE_FAIL,
										ReqSelSchoolLife.this);
								break;
							}
							break;

						default:
							// A non-200 HTTP status skips parsing entirely, so life stays null and
							// both lists stay empty.
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_GET_SCHOOL_LIFE_FAIL,
									ReqSelSchoolLife.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error,  String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_GET_SCHOOL_LIFE_FAIL,
								ReqSelSchoolLife.this);
					}

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}
		});
	}

	public SelSchoolLife getLife() {
		// Null until a successful reply has been parsed, so callers should read it only after the
		// success event.
		return life;
	}

	public List<DistrictSchoolObj> getListChannel() {
		return listChannel;
	}

	public List<DistrictSchoolObj> getListInfo() {
		return listInfo;
	}

	
	
	
}
