/*
 * Sends a login request and turns the server's reply into login events for listeners. The
 * constructor stores the phone and password, and doWork posts them to the account login endpoint
 * together with the stored push channel ids. The reply handler shows a progress indicator in
 * onStart, reads the JSON code in onSuccess, and hides the indicator in onFinish. On success it
 * copies the returned user profile into Settings before it notifies listeners. Its error paths set
 * the fail text first and then send a fail event.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 登录
 */

public class ReqLogin extends Request {

    /**
     * Relative endpoint path; doWork appends it to the fixed API base to build the POST address.
     */
    private String URL = "account/app_login";
    
    /**
     * Credentials are read only when doWork runs, so setUserPhone and setUserPassword must be
     * called before doWork to affect the request.
     */
    private String userPhone = ""; // 用户名
    private String userPassword = ""; // 密码
        
    /**
     * Handed to showLoading along with the progress text; its operation body takes no action on
     * the result.
     */
    private CallbackInterface backInterface = new CallbackInterface() {
        @Override
        public void operation(boolean result) {

        }
    };

    /**
     * 登录发送请求
     */
    public ReqLogin(Context context, String userPhone, String userPassword) {
        // Only stores the credentials; nothing is sent until doWork is called.
        super(context);
        this.userPhone = userPhone;
        this.userPassword = userPassword;        
    }

    @Override
    public void doWork() {
    	 // Utils.addCommonParams turns this map, plus shared fields, into the request body, so
    	 // these keys are the form names the server receives.
    	 HashMap<String, String> parasMap = new HashMap<String, String>();
    	 parasMap.put("username", userPhone);
         parasMap.put("password", userPassword);               
         // Push ids saved earlier in Settings; when none is stored, an empty string is sent.
         parasMap.put("channelid", Settings.getString("channelId", "", false));
         parasMap.put("baiduuserid", Settings.getString("baiduUserId", "", false));
         parasMap.put("username", userPhone);
                  
         RequestParams params = Utils.addCommonParams(mContext, parasMap);
         // The post is asynchronous: onStart runs first, then onSuccess or onFailure, then
         // onFinish.
         client.post(mContext, "https://www.app-host.example/api/" + URL, params,
                 new AsyncHttpResponseHandler() {
                     @Override
                     public void onStart() {
                         // The indicator opened here is closed by hideLoading in onFinish,
                         // whatever the outcome.
                         showLoading(mContext.getString(R.string.login_ing), backInterface);
                         super.onStart();
                     }
                     
                     @Override
                     public void onSuccess(int statusCode, String content) {
                         // Only HTTP 200 is parsed. Any other status that reaches onSuccess goes
                         // to requestHttpError and a login-fail event.
                         switch (statusCode) {
                             case 200:
                                 JSONObject json = null;
                                 int code = 0;
                                 String msg = "";
                                 try {
                                     json = new JSONObject(content);
                                     // A body without a code field yields -1, which matches no
                                     // case and goes to the default branch. A body that is not
                                     // JSON throws and is reported by the catch below.
                                     code = json.optInt("code", -1);
                                     msg = json.optString("msg");
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                                     notifyListener(Event.EVENT_LOGIN_FAIL, ReqLogin.this);
                                     return;
                                 }
                                 
                                 switch (code) {
                                 	case 200: // 200: 请求数据成功
                                         //保存用户的信息
                                         JSONObject jData = json.optJSONObject("data");
                                         // A missing data or user object skips the saves but still
                                         // counts as success, because the success event below is
                                         // sent either way.
                                         if (jData != null) {
                                             JSONObject jUserOther = jData.optJSONObject("user");
                                             if (jUserOther != null) {
                                                 // optString gives an empty string for an omitted
                                                 // field. That empty value overwrites whatever was
                                                 // saved before, for each key below.
                                                 Settings.setString("user_identity", jUserOther.optString("id"), true);
                                                 //记住用户状态
                                                 Settings.setBoolean("user_is_login", true, true);
                                            	 //记住用户名
                                                 Settings.setString("user_name", jUserOther.optString("username"), false);
                                                 //记住用户手机号
                                                 Settings.setString("user_code", jUserOther.optString("phone"), false);
                                                 //记住用户真实姓名
                                            	 Settings.setString("really_user_name", jUserOther.optString("realname"), false);
                                                 //记住用户身份证
                                            	 Settings.setString("idcard_num", jUserOther.optString("docno"), false);
                                                 //记住用户邮件
                                                 Settings.setString("user_email", jUserOther.optString("email"), false);
                                                //记住用户的省份
                                                 Settings.setString("login_province_id", jUserOther.optString("province"), false);
                                              	//记住用户城市
                                                 Settings.setString("login_city_id", jUserOther.optString("city"), false);
                                                // 记住用户区县
                                                 Settings.setString("login_cityzone_id", jUserOther.optString("area"), false);
                                                //记住用户大学
                                                 Settings.setString("user_school_name", jUserOther.optString("schoolStr"), false);
                                                 //记住用户宿舍
                                                 Settings.setString("room", jUserOther.optString("living"), false);
                                               }
                                            }
                                         notifyListener(Event.EVENT_LOGIN_SUCCESS, ReqLogin.this);
                                         break;
										
										// Although default is written before the other cases, each
										// case ends with break, so case order does not change
										// dispatch. Every code other than 200, 100, -555 and -999
										// uses the server msg as the failure text.
										default:
										        setFailInfo(msg);
							                    requestError(code);
							                    notifyListener(Event.EVENT_LOGIN_FAIL, ReqLogin.this);
											break;
									// The no-auth event is sent before the credentials are saved.
									// A listener that reads user_name or user_pwd synchronously
									// therefore sees the earlier values.
									case 100: //100:未认证
											notifyListener(Event.EVENT_LOGIN_FAIL_NO_AUTH, ReqLogin.this);
									        Settings.setString("user_name", userPhone, false);
									        Settings.setString("user_pwd", userPassword, false);
											break;
									case -555://-555 用户名或者密码错误
											// For this code a local message replaces the server's
											// msg.
											setFailInfo(mContext.getString(R.string.login_fail_namepass_wrong));
					                    notifyListener(Event.EVENT_LOGIN_FAIL, ReqLogin.this);
										break;
	                            	case -999:
	                            	break;
                                 }
                                 // end of switch
                                 break;
                            default:
            					// requestHttpError handles the non-200 status. The listener still
            					// gets the same plain login-fail event.
            					requestHttpError(statusCode);
            					notifyListener(Event.EVENT_LOGIN_FAIL, ReqLogin.this);
            					break;
                         }
                     }
                     
                     @Override
                     public void onFailure(Throwable error, String content) {
                         // A failed request with no usable reply is recorded by setOnFailure and
                         // reported as an ordinary login fail.
                         setOnFailure(error, content);
                         notifyListener(Event.EVENT_LOGIN_FAIL, ReqLogin.this);
                     }
                     
                     @Override
                     public void onFinish() {
                         hideLoading();
                         super.onFinish();
                     }
                 });
    }

	/**
	 * The accessors let a listener that receives this request through the event read back which
	 * credentials were used.
	 */
	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
    
}
