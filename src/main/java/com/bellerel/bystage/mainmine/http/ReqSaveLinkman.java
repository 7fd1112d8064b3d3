/*
 * Saves a user's contact persons to the server: the constructor takes an UploadLinkInfo, and
 * doWork copies its public fields into query parameters for one asynchronous GET. The handler
 * shows a loading dialog on start and hides it on finish. It reports EVENT_UPLOAD_LINKINFO_SUCCESS
 * only when the body's "code" is 200, and EVENT_UPLOAD_LINKINFO_FAIL for every other code, HTTP
 * status, parse error or network failure.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.UploadLinkInfo;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 保存联系人信息
 */
public class ReqSaveLinkman extends Request {
	
	/**
	 * Relative path appended to the API base in doWork.
	 */
	private String URL= "user/Contactsc";

	/**
	 * Read only when doWork runs, so changes made to it after construction but before doWork are
	 * what get sent; it must not be null.
	 */
	private UploadLinkInfo info;
					   
		
	/**
	 * Given to showLoading; operation(true) from the dialog only hides the loading.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		
		// 对话框回退到后台按钮监听
		@Override
		public void operation(boolean backflag) {
			if (backflag){
				hideLoading();
			}
		}		
	};	
	
	
	public ReqSaveLinkman(Context context,UploadLinkInfo info) {
		super(context);
		
		this.info = info;
		
	}

	@Override
	public void doWork() {
		
		// Six numbered contact slots are sent, each with rowid, name, type, code and phone; slots
		// 4 and 5 also carry age, job, yearInCome and company. Parameter keys must match the
		// server's names exactly.
		HashMap<String,String> params = new HashMap<String,String>();	
		
		params.put("username", info.username);
		params.put("rowid1", info.rowid1);
		params.put("contactpersonname1", info.contactpersonname1);
		params.put("contactpersontype1", info.contactpersontype1);
		params.put("contactpersonCode1", info.contactpersonCode1);
		params.put("phone1", info.phone1);
		params.put("specialplane1", info.specialplane1);
		params.put("rowid2", info.rowid2);
		params.put("contactpersonname2", info.contactpersonname2);
		params.put("phone2", info.phone2);
		params.put("contactpersontype2", info.contactpersontype2);
		params.put("contactpersonCode2", info.contactpersonCode2);
		params.put("rowid3", info.rowid3);
		params.put("contactpersonname3", info.contactpersonname3);
		params.put("phone3", info.phone3);
		params.put("contactpersontype3", info.contactpersontype3);
		params.put("contactpersonCode3", info.contactpersonCode3);
		params.put("rowid4", info.rowid4);
		params.put("contactpersonname4", info.contactpersonname4);
		params.put("phone4", info.phone4);
		params.put("contactpersontype4", info.contactpersontype4);
		params.put("contactpersonCode4", info.contactpersonCode4);
		params.put("age4", info.age4);
		params.put("job4", info.job4);
		params.put("yearInCome4", info.yearInCome4);
		params.put("company4", info.company4);
		params.put("rowid5", info.rowid5);
		params.put("contactpersonname5", info.contactpersonname5);
		params.put("phone5", info.phone5);
		params.put("contactpersontype5", info.contactpersontype5);
		params.put("contactpersonCode5", info.contactpersonCode5);
		params.put("age5", info.age5);
		params.put("job5", info.job5);
		params.put("yearInCome5", info.yearInCome5);
		params.put("company5", info.company5);
		params.put("rowid6", info.rowid6);
		params.put("contactpersonname6", info.contactpersonname6);
		params.put("contactpersontype6", info.contactpersontype6);
		params.put("contactpersonCode6", info.contactpersonCode6);
		params.put("phone6", info.phone6);
		
		client.get(mContext, "http://www.api-host.example/api/" + URL, Utils.addCommonParams(mContext, params),new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				showLoading(ReqSaveLinkman.this.mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				switch(statusCode){
				case 200:
					JSONObject json = null;
					int code = 0;
					try {
						json = new JSONObject(content);
						Log.i("test", "新一期联系人==="+json);
						// A missing "code" becomes -1 and takes the default branch.
						code  = json.optInt("code", -1);
					} catch (Exception e) {
						e.printStackTrace();
						// Formats the exception text into the resource message before the early
						// return, so the caller gets one fail event.
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_UPLOAD_LINKINFO_FAIL, ReqSaveLinkman.this);
						return;
					}
					
					// Codes 201 and 500 send the fail event without calling setFailInfo or
					// requestError here; only unlisted codes go through requestError.
					switch (code) {
					case 200:
						
						notifyListener(Event.EVENT_UPLOAD_LINKINFO_SUCCESS, ReqSaveLinkman.this);	
						break;
					case 201:
						notifyListener(Event.EVENT_UPLOAD_LINKINFO_FAIL, ReqSaveLinkman.this);	
						break;
					case 500:
						notifyListener(Event.EVENT_UPLOAD_LINKINFO_FAIL, ReqSaveLinkman.this);	
						break;								
					default:
						requestError(code);
						notifyListener(Event.EVENT_UPLOAD_LINKINFO_FAIL, ReqSaveLinkman.this);
						break;
					}
					break;
				default:
					// Non-200 HTTP statuses that still reach onSuccess are reported through
					// requestHttpError.
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_UPLOAD_LINKINFO_FAIL, ReqSaveLinkman.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Transport failures reach this method instead of onSuccess and still produce a
				// fail event.
				setOnFailure(error, content);
				notifyListener(Event.EVENT_UPLOAD_LINKINFO_FAIL, ReqSaveLinkman.this);
			}

			@Override
			public void onFinish() {
				// Runs after either outcome, so the loading dialog never stays open.
				hideLoading();
				super.onFinish();
			}			
			
		});
		
	}		

}
