/*
 * Sends a user's personal, contact and address details to the server in one POST and reports the
 * outcome to listeners. The constructor stores thirteen text values, and doWork copies them into a
 * parameter map, adds the common parameters from Utils.addCommonParams and posts it. The response
 * handler shows a loading dialog while the request runs, hides it when it ends, and turns the HTTP
 * status and the JSON "code" field into a success or fail event for notifyListener.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class ReqModifyUserInfo extends Request {
	
	/**
	 * Relative path, appended to the base address in doWork.
	 */
	private String URL= "account/inserOrUpdateUserInfoDetail";	

    /**
     * The empty defaults last only until the constructor, which overwrites every field with its
     * argument.
     */
    private String  realname ="",	// 真实姓名
    				userName ="",     // 用户名
    				IdentityCard ="",	// 身份证号码
    				phone1="",			// 电话一
    				phone2="",			// 电话二
    				qq="",				// QQ
    				email="",			// 邮箱
    				weixin="",			// 微信
    				aliaccount="",		// 支付宝账号
    				province="",		// 省
    				city="",			// 市
    				district="",		// 区
    				address="";			// 详细地址
		
	/**
	 * Passed to showLoading; when called with true it hides the dialog, but nothing here cancels
	 * the request.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		
		// 对话框回退到后台按钮监听
		@Override
		public void operation(boolean callback) {
			if (callback){
				hideLoading();
			}
		}
	};
	                                            
	public ReqModifyUserInfo(Context context,String realname,String userName,String IdentityCard,
			String phone1,String phone2,String qq,String email,String weixin,String aliaccount,
			String province,String city,String district,String address) {
		super(context);
		
		this.realname = realname;
		this.userName = userName;
		this.IdentityCard = IdentityCard;
		this.phone1 = phone1;
		this.phone2 = phone2;
		this.qq = qq;
		this.email = email;
		this.weixin = weixin;
		this.aliaccount = aliaccount;
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;		
	}

	@Override
	public void doWork() {
		
		HashMap<String,String> params = new HashMap<String,String>();	
		
		params.put("realname", realname);	
		params.put("userName", userName);	
		params.put("IdentityCard", IdentityCard);	
		params.put("phone1", phone1);	
		params.put("phone2", phone2);	
		params.put("qq", qq);	
		params.put("email", email);	
		params.put("weixin", weixin);	
		params.put("aliaccount", aliaccount);	
		params.put("province", province);	
		params.put("city", city);	
		params.put("district", district);	
		params.put("address", address);	
		
		// The map keys must match the field names the server expects, including their exact
		// capitalisation.
		client.post(mContext, "https://www.api-host.example/api/" + URL, Utils.addCommonParams(mContext, params),new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				showLoading(ReqModifyUserInfo.this.mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Only HTTP 200 has its body read; any other status, such as 302, goes to
				// requestHttpError.
				switch(statusCode){
				case 200:
					JSONObject json = null;
					int code = 0;
					String msg = "";
					try {
						json = new JSONObject(content);
						Log.i("test", "json=新增=="+json);
						// A missing or non-integer "code" gives -1, which reaches the default
						// branch below.
						code  = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_MODIFY_USERINFO_FAIL, ReqModifyUserInfo.this);
						return;
					}
					
					// Only code 200 is success. Codes 251, 404, 500 and 501 pass the server's msg
					// on, and any other code, such as -1, gets its fail info from requestError.
					switch (code) {
					case 200:
						// The server's msg is stored even on success, so listeners read it from
						// the same place in both outcomes.
						setFailInfo(msg);
						notifyListener(Event.EVENT_MODIFY_USERINFO_SUCCESS, ReqModifyUserInfo.this);	
						break;
					case 251:
						setFailInfo(msg);
						notifyListener(Event.EVENT_MODIFY_USERINFO_FAIL, ReqModifyUserInfo.this);	
						break;	
					case 404:
						setFailInfo(msg);
						notifyListener(Event.EVENT_MODIFY_USERINFO_FAIL, ReqModifyUserInfo.this);	
						break;
					case 500:
						setFailInfo(msg);
						notifyListener(Event.EVENT_MODIFY_USERINFO_FAIL, ReqModifyUserInfo.this);	
						break;			
					case 501:
						setFailInfo(msg);
						notifyListener(Event.EVENT_MODIFY_USERINFO_FAIL, ReqModifyUserInfo.this);	
						break;	
					default:
						requestError(code);
						notifyListener(Event.EVENT_MODIFY_USERINFO_FAIL, ReqModifyUserInfo.this);
						break;
					}
					break;
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_MODIFY_USERINFO_FAIL, ReqModifyUserInfo.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Covers network and transport errors, where no status switch runs.
				setOnFailure(error, content);
				notifyListener(Event.EVENT_MODIFY_USERINFO_FAIL, ReqModifyUserInfo.this);
			}

			@Override
			public void onFinish() {
				// Runs after either the success or the failure handler, so the dialog closes in
				// both cases.
				hideLoading();
				super.onFinish();
			}			
			
		});
		
	}	

}
