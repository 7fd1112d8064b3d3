/*
 * Sends a registration request and reports its outcome to listeners as registration events. A
 * constructor stores the mobile number, password, verification code and, optionally, an inviter
 * phone. doWork posts these to the registration endpoint. The reply handler shows a progress
 * indicator while the request runs, reads the JSON code, and sends a success or fail event. On
 * success it keeps the data flag value, which getFlag returns afterwards.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bellerel.bystage.command.CustomLog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 注册
 */
public class ReqRegist extends Request {

    private static final String TAG = "ReqRegist";
    /**
     * Relative endpoint path, appended to the fixed API base in doWork.
     */
    private String URL = "account/reg";

    private String mobile = "";// 手机号码
    private String userPassword = "";// 密码
    private String code = "";//校验码
    /**
     * Filled from data.flag on a successful reply. It stays empty until then, or if the reply has
     * no data object.
     */
    private String flag ="";
    /**
     * Stays null unless the five-argument constructor is used. doWork sends it only when it is
     * non-null.
     */
    private String inviterPhone;// 邀请人号码
    private CallbackInterface backInterface = new CallbackInterface() {

        @Override
        public void operation(boolean result) {

        }
    };

    public ReqRegist(Context context, String mobile, String userPassword,String code) {
        super(context);
        this.mobile = mobile;
        this.userPassword = userPassword;
        this.code =code;
    }

    public ReqRegist(Context context, String mobile, String userPassword, String code, String inviterPhone) {
        // Delegates to the four-argument constructor so both paths set the shared fields the same
        // way.
        this(context, mobile, userPassword, code);
        this.inviterPhone = inviterPhone;
    }

    @Override
    public void doWork() {
        HashMap<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("mobile", mobile);
        parasMap.put("password", userPassword);
        // The single password is sent as both password and repassword, so the confirmation check
        // always sees matching values.
        parasMap.put("repassword",userPassword);
        parasMap.put("code", code);
        // Leaving the key out, rather than sending null, keeps the form free of an empty inviter
        // field.
        if (inviterPhone != null) {
            parasMap.put("inviterPhone", inviterPhone);
        }
        RequestParams params = Utils.addCommonParams(mContext, parasMap);
        client.post(mContext, "https://www.app-host.example/api/" + URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        showLoading(mContext.getString(R.string.regist_ing), backInterface);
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
                                    // A missing code becomes -1 and falls to the default branch.
                                    // Unparseable JSON goes to the catch and becomes a
                                    // registration fail.
                                    code = json.optInt("code", -1);
                                    msg = json.optString("msg");
                                    // Logs the whole parsed reply under the class tag.
                                    CustomLog.i(TAG, "注册" + "====" + json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                                    notifyListener(Event.EVENT_REGIST_FAIL, ReqRegist.this);
                                    return;
                                }

                                switch (code) {
                                	case 200:// 200: 请求数据成功
                                		JSONObject jData = json.optJSONObject("data");
                                		if (jData != null) {
                                			// optString already gives a String, or "" when flag is
                                			// absent, so the stored flag is never null.
                                			flag = jData.optString("flag").toString();
                                		}
                                		notifyListener(Event.EVENT_REGIST_SUCCESS, ReqRegist.this);
                                		break;
                                		
                                	// Codes 408 and 500 pass the server's msg straight through as
                                	// the failure text.
                                	case 408:
                                		setFailInfo("" + msg);
                                		notifyListener(Event.EVENT_REGIST_FAIL, ReqRegist.this);
                                		break;
                                	case 500:
                                		setFailInfo("" + msg);
                                		notifyListener(Event.EVENT_REGIST_FAIL, ReqRegist.this);
                                		break;
                                	// The code-mismatch case uses a local message instead of the
                                	// server's msg.
                                	case -404://-404:验证码错误
                                		setFailInfo(mContext.getString(R.string.regist_code_wrong));
                                		notifyListener(Event.EVENT_REGIST_FAIL, ReqRegist.this);
                                		break;
                                	// Any other code uses the server msg, calls requestError with
                                	// the code, and then sends a fail event.
                                	default:
                                		setFailInfo(msg);
                                		requestError(code);
                                		notifyListener(Event.EVENT_REGIST_FAIL, ReqRegist.this);
                                		break;
                                }
                                break;
                            default:{
                            	// A non-200 HTTP status is reported with requestHttpError before
                            	// the fail event.
                            	requestHttpError(statusCode);
    							notifyListener(Event.EVENT_REGIST_FAIL, ReqRegist.this);
    							break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // A failed request with no usable reply is recorded by setOnFailure and
                        // reported as a registration fail.
                        setOnFailure(error, content);
                        notifyListener(Event.EVENT_REGIST_FAIL, ReqRegist.this);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the indicator shown in onStart is
                        // always closed.
                        hideLoading();
                        super.onFinish();
                    }
                });
    }

	/**
	 * Returns the flag taken from the last successful reply. It is meaningful only after
	 * EVENT_REGIST_SUCCESS.
	 */
	public String getFlag() {
		return flag;
	}

}
