/*
 * Saves a user's profile, covering contact, address, school and bank or payment account details,
 * by posting the fields of a BaseInfo to the user endpoint. The constructor only keeps the
 * BaseInfo reference, and doWork reads it when called, so edits made to the object before then are
 * what gets sent. Each field becomes its own form parameter, with null turned into an empty
 * string. The reply is checked first for HTTP 200 and then for a JSON code of 200, which gives
 * EVENT_AUTH_BASE_SUCCESS. Every other outcome sets fail info and fires EVENT_AUTH_BASE_FAIL.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.BaseInfo;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 基本信息
 */
public class ReqBaseInfo extends Request {

	private String URL = "user/saveUserInfo";
	private BaseInfo baseInfo;

	/**
	 * baseInfo must be non-null, because doWork reads every field from it without a check.
	 */
	public ReqBaseInfo(Context context, BaseInfo baseInfo) {
		super(context);
		this.baseInfo = baseInfo;
	}

	@Override
	public void doWork() {
		final HashMap<String, String> params = new HashMap<String, String>();
		// Null fields become empty strings, so a profile with only realname set still sends all
		// nineteen keys, the other eighteen blank.
		params.put("realname", baseInfo.realname == null ? "" : baseInfo.realname);
		params.put("username", baseInfo.username == null ? "" : baseInfo.username);
		params.put("phone", baseInfo.phone == null ? "" : baseInfo.phone);
		params.put("docno", baseInfo.docno == null ? "" : baseInfo.docno);
		params.put("qq_num", baseInfo.qq_num == null ? "" : baseInfo.qq_num);
		params.put("email", baseInfo.email == null ? "" : baseInfo.email);
		params.put("province", baseInfo.province == null ? "" : baseInfo.province);
		params.put("city", baseInfo.city == null ? "" : baseInfo.city);
		params.put("area", baseInfo.area == null ? "" : baseInfo.area);
		params.put("living", baseInfo.living == null ? "" : baseInfo.living);

		params.put("school", baseInfo.school == null ? "" : baseInfo.school);//-学校
		params.put("bankaccount", baseInfo.bankaccount == null ? "" : baseInfo.bankaccount);//-银行账号
		params.put("bank", baseInfo.bank == null ? "" : baseInfo.bank);//-银行
		params.put("brandbank", baseInfo.brandbank == null ? "" : baseInfo.brandbank);//-开户行
		params.put("system_type", baseInfo.system_type == null ? "" : baseInfo.system_type);//-学制类型

		params.put("school_year", baseInfo.school_year == null ? "" : baseInfo.school_year);//-入学年份
		params.put("major", baseInfo.major == null ? "" : baseInfo.major);//-专业
		params.put("time_enrollment", baseInfo.time_enrollment == null ? "" : baseInfo.time_enrollment);//-入学时间
		params.put("aliaccount", baseInfo.aliaccount == null ? "" : baseInfo.aliaccount);//-支付宝账号
		client.post(mContext, ("https://www.server.example/api/" + URL), Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.auth_ing), backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						switch (statusCode) {
						case 200:
							int code = 0;
							String msg = "";
							try {
								JSONObject json = new JSONObject(content);
								// A missing code key gives -1, which routes the reply to the fail
								// branch.
								code = json.optInt("code", -1);
								msg = json.optString("msg");
							} catch (Exception e) {
								// A body that is not valid JSON stops here with the exception text
								// as fail info, before any code check.
								e.printStackTrace();
								setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
								notifyListener(Event.EVENT_AUTH_BASE_FAIL, ReqBaseInfo.this);
								return;
							}

							switch (code) {
							// Nothing from the body is kept on success; the event alone tells
							// listeners the save went through.
							case 200:
								notifyListener(Event.EVENT_AUTH_BASE_SUCCESS, ReqBaseInfo.this);
								break;
							default:
								setFailInfo(msg);
								requestError(code);
								notifyListener(Event.EVENT_AUTH_BASE_FAIL, ReqBaseInfo.this);
								break;
							}
							break;
						default:
							// Any status other than 200 reaching onSuccess is treated as an HTTP
							// error and the body is ignored.
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_AUTH_BASE_FAIL, ReqBaseInfo.this);
							break;
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Network errors and error statuses from the client end here and fire the
						// same fail event as server-side rejections.
						setOnFailure(error, content);
						notifyListener(Event.EVENT_AUTH_BASE_FAIL, ReqBaseInfo.this);
					}

					@Override
					public void onFinish() {
						// Runs after both onSuccess and onFailure, so the loading shown in onStart
						// always closes.
						hideLoading();
						super.onFinish();
					}

				});
	}

	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean isCancel) {
		}
	};

}
