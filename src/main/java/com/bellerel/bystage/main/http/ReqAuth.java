/*
 * Submits a user's real name, ID number, email and school details as a form POST to the account
 * endpoint and turns the reply into an auth success or fail event. The constructor only stores the
 * values; nothing is sent until doWork builds the parameter map, adds the common parameters
 * through Utils and posts it with the inherited client. The reply must pass two checks, HTTP
 * status 200 and then a JSON code of 200, before EVENT_AUTH_SUCCESS fires. Every other outcome
 * sets fail info and fires EVENT_AUTH_FAIL. On success the server's flag is kept for getFlag.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 基本信息
 */
public class ReqAuth extends Request {

	/**
	 * Path relative to the fixed API base URL joined in doWork.
	 */
	private String URL = "account/app_savePersonInfo";
	private String idcardName = "";  //真实姓名
	private String idcardNum = "";  //身份证号
	private String email = ""; //邮箱
	private String schoolProvince = "";  //省名
	private String schoolCity = "";  //城市名
	private String schoolName = ""; //学校名称
	private String dormAddr = "";   //宿舍地址
	/**
	 * Stays empty until a successful reply carries a data object, then holds its flag value.
	 */
	private String flag = "";
	private String schoolId="";  //学校Id
	private String userPhone;

	public ReqAuth(Context context, String userPhone,String idcardName, String idcardNum, String email,
			String schoolProvince, String schoolCity, String schoolName, String dormAddr,String schoolId) {
		super(context);
		this.idcardName=idcardName;
		this.idcardNum=idcardNum;
		this.email=email;
		this.schoolProvince=schoolProvince;
		this.schoolCity=schoolCity;
		this.schoolName=schoolName;
		this.dormAddr=dormAddr;
		this.userPhone=userPhone;
		this.schoolId=schoolId;
	}

	@Override
	public void doWork() {
		// Keys are the server's names, not the field names: schoolId goes out as schoolid and
		// schoolProvince as province.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", userPhone);
		params.put("idcardName", idcardName);
		params.put("idcardNum", idcardNum);
		params.put("email", email);
		params.put("schoolid", schoolId);
		params.put("province", schoolProvince);
		params.put("city", schoolCity);
		params.put("school", schoolName);
		params.put("dormAddr", dormAddr);
		client.post(mContext, ("https://www.server.example/api/" + URL), Utils.addCommonParams(mContext, params), new AsyncHttpResponseHandler() {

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
						// A reply with no code key yields -1, which lands in the fail branch
						// below.
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_AUTH_FAIL, ReqAuth.this);
						return;
					}

					switch (code) {
					case 200: {
						
						JSONObject jsonData = json.optJSONObject("data");
						if (jsonData != null) {
							// optString gives an empty string when flag is absent, so getFlag
							// never returns null.
							flag = jsonData.optString("flag");
						}
						notifyListener(Event.EVENT_AUTH_SUCCESS, ReqAuth.this);
						break;
					}
					default:
						setFailInfo(msg);
						requestError(code);
						notifyListener(Event.EVENT_AUTH_FAIL, ReqAuth.this);
						break;
					}
					break;
				default:
					// A non-200 status that still reaches onSuccess, such as 204, is reported as
					// an HTTP error without parsing the body.
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_AUTH_FAIL, ReqAuth.this);
					break;
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_AUTH_FAIL, ReqAuth.this);
			}

			@Override
			public void onFinish() {
				// The library calls this after both success and failure, so the loading shown in
				// onStart is dismissed on every path.
				hideLoading();
				super.onFinish();
			}

		});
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
