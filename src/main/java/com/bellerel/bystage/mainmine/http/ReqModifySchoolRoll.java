/*
 * Uploads a user's school enrollment record, copied field by field from an UploadSchoolRoll, to
 * the account/insertOrupadateSchoolRollInfo endpoint. It reports EVENT_MODIFY_SCHOOLROLL_SUCCESS
 * or EVENT_MODIFY_SCHOOLROLL_FAIL to listeners. Unlike its sibling requests it is built with only
 * a Context through the single-argument Request constructor, so no callback is passed. doWork
 * copies twelve getters into query parameters, adds the common ones, and sends one GET with a
 * loading indicator shown from onStart to onFinish. The parsed reply is logged and then dispatched
 * on its code.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.UploadSchoolRoll;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqModifySchoolRoll extends Request {
	private String URL = "account/insertOrupadateSchoolRollInfo";

	/**
	 * Read only when doWork runs, so edits made to this object before then are sent; it must not
	 * be null, or doWork throws on the first getter.
	 */
	private UploadSchoolRoll roll;

	/**
	 * Takes no callback, hence super(context); the roll is kept by reference, not copied.
	 */
	public ReqModifySchoolRoll(Context context, UploadSchoolRoll roll) {
		super(context);
		this.roll = roll;
	}

	private CallbackInterface backInterface = new CallbackInterface() {

		@Override
		public void operation(boolean result) {
			if (result) {
				hideLoading();
			}
		}
	};

	@Override
	public void doWork() {
		// Key names follow the server's spelling, e.g. userName with a capital N here, while the
		// other requests send username.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userName", roll.getUserName());
		map.put("province", roll.getProvince());
		map.put("city", roll.getCity());
		map.put("district", roll.getDistrict());
		map.put("school", roll.getSchool());
		map.put("addressDetail", roll.getAddressDetail());
		map.put("college", roll.getCollege());
		map.put("major", roll.getMajor());
		map.put("timeEnrollment", roll.getTimeEnrollment());
		map.put("graduate", roll.getGraduate());
		map.put("systemType", roll.getSystemType());
		map.put("now", roll.getNow());

		client.get(mContext, "http://www.lending-api.example/api/" + URL,
				Utils.addCommonParams(mContext, map),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.loading),
								backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// 请求到了结果，只代表我们的数据请求得到了回馈，并不是数据请求成功了；
						// 所以回到这个方法体中，我们要做的实际上是处理我们返回过来的数据，最重要的是处理json的转化。
						switch (statusCode) {
						case 200:// 判断http通讯层的返回码状态。与我们自己的逻辑没关系。
							int code = 0;// 存取我们自己的状态码
							String msg = null;
							try {
								JSONObject json = new JSONObject(content);
								// Logs the whole parsed reply at info level under the tag test
								// before any dispatch.
								Log.i("test", "json=新增学籍信息==" + json);
								// A missing or non-numeric code gives -1, which routes to
								// requestError(-1).
								code = json.optInt("code", -1);
								msg = json.optString("msg");
							} catch (Exception e) {
								e.printStackTrace();
								setFailInfo(mContext.getString(
										R.string.occur_exception,
										e.getMessage()));
								notifyListener(
										Event.EVENT_MODIFY_SCHOOLROLL_FAIL,
										ReqModifySchoolRoll.this);
							}
							// 根据业务状态码分发结果
							switch (code) {
							case 200:
								notifyListener(
										Event.EVENT_MODIFY_SCHOOLROLL_SUCCESS,
										ReqModifySchoolRoll.this);
								break;
							case 251:
								setFailInfo(msg);
								notifyListener(
										Event.EVENT_MODIFY_SCHOOLROLL_FAIL,
										ReqModifySchoolRoll.this);
								break;
							// 500 sends the fail event without setting any fail text here, unlike
							// 251.
							case 500:
								notifyListener(
										Event.EVENT_MODIFY_SCHOOLROLL_FAIL,
										ReqModifySchoolRoll.this);
								break;
							default:
								requestError(code);
								notifyListener(
										Event.EVENT_MODIFY_SCHOOLROLL_FAIL,
										ReqModifySchoolRoll.this);
								break;
							}
							break;
						// Non-200 statuses skip parsing and are handled by requestHttpError.
						default:
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_MODIFY_SCHOOLROLL_FAIL,
									ReqModifySchoolRoll.this);
							break;
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_MODIFY_SCHOOLROLL_FAIL,
								ReqModifySchoolRoll.this);
					};

					@Override
					public void onFinish() {
						// Hides the indicator on every outcome, success or failure.
						hideLoading();
						super.onFinish();
					}
				});

	}
}
