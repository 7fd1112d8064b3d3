/*
 * Requests a verification code for a phone number and keeps the code id the server returns. doWork
 * sends the number as phone together with the common parameters. When the body's code is 200, the
 * handler stores data.random in codeId and sends EVENT_PHONE_CODE_SUCCESS; every other outcome
 * sets fail info and sends EVENT_PHONE_CODE_FAIL. Callers should read getCodeId only after the
 * success event, because until then it holds an empty string.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 验证码 获取
 */
public class ReqPhoneCode extends Request {
    private String URL = "account/app_getcode";

    private String mobile = "";//手机号码
    /**
     * Filled from data.random on a success response. It stays unchanged if data is absent, and a
     * later successful call on the same object replaces it.
     */
    private String codeId = "";

    public ReqPhoneCode(Context context, String mobile) {
        super(context);
        this.mobile = mobile;
    }

    @Override
    public void doWork() {

        HashMap<String, String> parasMap = new HashMap<String, String>();

        parasMap.put("phone", mobile );
        RequestParams params = Utils.addCommonParams(mContext, parasMap);
        // Asynchronous GET: doWork returns at once, and the result arrives only in the callbacks
        // below.
        client.get(mContext, "http://www.app-host.example/api/" + URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        switch (statusCode) {
                            case 200:
                            	int code = 0;
                            	JSONObject json = null;
                                String msg = "";
                                try {
                                    json = new JSONObject(content);
                                    // optInt gives -1 for a missing or non-numeric code, which
                                    // reaches the default branch, and msg falls back to an empty
                                    // string.
                                    code = json.optInt("code", -1);
                                    msg = json.optString("msg");
                                    Log.i("test", "json===" + json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                                    notifyListener(Event.EVENT_PHONE_CODE_FAIL, ReqPhoneCode.this);
                                    return;
                                }

                                switch (code) {
                                	case 200:// 请求成功
                                		// 获取验证码ID
                                		JSONObject jData = json.optJSONObject("data");
                                		if (jData != null) {
                                			// optString returns an empty string when random is
                                			// missing, so codeId can be empty even after a success
                                			// event.
                                			codeId = jData.optString("random").toString();
                                		}
                                		
                                		notifyListener(Event.EVENT_PHONE_CODE_SUCCESS, ReqPhoneCode.this);
                                		break;
                                	// Code 500 shows the server's msg directly and, unlike the
                                	// default branch, does not call requestError.
                                	case 500:
                                		setFailInfo(msg);
                                		notifyListener(Event.EVENT_PHONE_CODE_FAIL, ReqPhoneCode.this);
                                		break;
                                	// Code 501 reports the number as already registered, using the
                                	// local regist_again text instead of the server's msg.
                                	case 501://用户已经存在
                                		setFailInfo(mContext.getString(R.string.regist_again));
                                		notifyListener(Event.EVENT_PHONE_CODE_FAIL, ReqPhoneCode.this);
                                		break;
                                		
                                	// Any other code, including -1 from a missing code, keeps msg
                                	// as fail info and also passes the code to requestError.
                                	default: {
                                		setFailInfo(msg);
                                		requestError(code);
                                		notifyListener(Event.EVENT_PHONE_CODE_FAIL, ReqPhoneCode.this);
                                		break;
                                	}
                                }
                                break;
                            default:
                            	requestHttpError(statusCode);
    							notifyListener(Event.EVENT_PHONE_CODE_FAIL, ReqPhoneCode.this);
    							break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Transport-level failures go through setOnFailure and end as
                        // EVENT_PHONE_CODE_FAIL.
                        setOnFailure(error, content);
                        notifyListener(Event.EVENT_PHONE_CODE_FAIL, ReqPhoneCode.this);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }
                });

    }

	public String getCodeId() {
		return codeId;
	}

}
