/*
 * Saves a student card number for a user through the account/saveStudentCard endpoint and tells
 * listeners EVENT_MODIFY_STUDENTID_SUCCESS or EVENT_MODIFY_STUDENTID_FAIL. doWork sends username
 * and studentNum plus the common parameters in a GET. It shows a loading indicator in onStart and
 * hides it in onFinish. The outcome is chosen by HTTP status first, then by the code field in the
 * JSON body.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqModifyStudentID extends Request{

	private String URL = "account/saveStudentCard";
	
	private String username = "";
	
	private String studentNum;

	/**
	 * Given to showLoading; operation(true) hides the indicator before the request finishes.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {

		@Override
		public void operation(boolean result) {
			if (result) {
				hideLoading();
			}
		}
	};
	/**
	 * Both values are stored as passed; doWork reads the fields, so setters called before it runs
	 * override them.
	 */
	public ReqModifyStudentID(Context context, CallbackInterface callback, String username, String studentNum) {
		super(context,callback);
		this.username = username;
		this.studentNum = studentNum;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getStudentNum() {
		return studentNum;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	@Override
	public void doWork() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", username);
		map.put("studentNum", studentNum);
		
		client.get(mContext, "http://www.lending-api.example/api/"+URL, Utils.addCommonParams(mContext,map), new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				showLoading(mContext.getString(R.string.loading),backInterface);
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				switch (statusCode) {
				case 200:
					int code = 0;
					String msg = null;
					try {
						JSONObject json = new JSONObject(content);
						// An absent or non-numeric code gives -1, which the default branch handles
						// through requestError(-1).
						code = json.optInt("code", -1);
						msg = json.optString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_MODIFY_STUDENTID_FAIL, ReqModifyStudentID.this);
						// Leaves after one fail event, so the code switch never runs on a body
						// that is not JSON.
						return;
					}
					switch (code) {
					case 200:
						notifyListener(Event.EVENT_MODIFY_STUDENTID_SUCCESS, ReqModifyStudentID.this);
						break;
					// Only 251 shows the server's msg; 404, 500 and 501 map to fixed local
					// strings.
					case 251:
						setFailInfo(msg);
						notifyListener(Event.EVENT_MODIFY_STUDENTID_FAIL, ReqModifyStudentID.this);
						break;
					case 404:
						setFailInfo(mContext.getString(R.string.reqmodifystudentid_404));
						notifyListener(Event.EVENT_MODIFY_STUDENTID_FAIL, ReqModifyStudentID.this);
						break;
					case 500:
						setFailInfo(mContext.getString(R.string.reqmodifystudentid_500));
						notifyListener(Event.EVENT_MODIFY_STUDENTID_FAIL, ReqModifyStudentID.this);
						break;
					case 501:
						setFailInfo(mContext.getString(R.string.reqmodifystudentid_501));
						notifyListener(Event.EVENT_MODIFY_STUDENTID_FAIL, ReqModifyStudentID.this);
						break;
						
					default:
						requestError(code);
						notifyListener(Event.EVENT_MODIFY_STUDENTID_FAIL, ReqModifyStudentID.this);
						break;
					}
					break;

				// A non-200 status in onSuccess is reported through requestHttpError without
				// reading the body.
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_MODIFY_STUDENTID_FAIL, ReqModifyStudentID.this);
					break;
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				// Transport errors: the throwable and any body go to setOnFailure before the fail
				// event is sent.
				setOnFailure(error,content);
				notifyListener(Event.EVENT_MODIFY_STUDENTID_FAIL, ReqModifyStudentID.this);
			};
			
			@Override
			public void onFinish() {
				// Runs on every outcome, so the loading indicator never stays up after the request
				// ends.
				hideLoading();
				super.onFinish();
			}
		});
	}
}
