/*
 * Sends a user's school-life answers to the server and reports the outcome to listeners through
 * the Request base class. The constructor stores the SelSchoolLife model. doWork copies its fields
 * into a string map, adds common parameters via Utils and issues an asynchronous GET. The response
 * handler shows a loading indicator in onStart and hides it in onFinish. onSuccess first checks
 * the HTTP status, then the JSON "code", and ends in exactly one save-success or save-fail event.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.SelSchoolLife;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
* @ClassName: ReqSaveSchoolLife 
* @Description: 保存校园生活信息
*
 */
public class ReqSaveSchoolLife extends Request{
	private String URL = "user/saveUserLearnLife";
	private SelSchoolLife schoolLife;
	
	/**
	 * Handed to showLoading. When the loading UI reports true through it, the indicator is hidden
	 * at once instead of waiting for onFinish.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		
		@Override
		public void operation(boolean flag) {
			if(flag){
				hideLoading();
			}
		}
	};
	
	public ReqSaveSchoolLife(Context context,SelSchoolLife schoolLife) {
		super(context);
		this.schoolLife = schoolLife;
	}

	@Override
	public void doWork() {
		// 参数map
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("username", schoolLife.getUsername());
		params.put("vacationdo", schoolLife.getVacationdo());
		params.put("parttimeIncome", schoolLife.getParttimeIncome());
		params.put("haveParttime", schoolLife.getHaveParttime());
		params.put("informParent", schoolLife.getInformParent());
		params.put("familyCost", schoolLife.getFamilyCost());
		// Appending an empty string turns the value into text, because every map value must be a
		// String. A null reference would become the text "null".
		params.put("otherLoanNum", schoolLife.getOtherLoanNum()+"");
		params.put("otherLoanAmount", schoolLife.getOtherLoanAmount());
		params.put("infoChannel", schoolLife.getInfoChannel());
		params.put("consumeAmount", schoolLife.getConsumeAmount());
		
		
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
						int code = 0;
						switch (statusCode) {
						case 200:
							try {
								JSONObject json = new JSONObject(content);
								Log.i("test", "生活状况==="+json);
								// A body with no numeric "code" makes optInt return -1. That value
								// reaches the default branch, so requestError receives -1 before
								// the fail event.
								code = json.optInt("code", -1);
							} catch (Exception e) {
								e.printStackTrace();
								// When the body is not valid JSON, the exception message becomes
								// the fail text and the method returns early, so the code switch
								// is never reached.
								setFailInfo(mContext.getString(
										R.string.occur_exception, e.getMessage()));
								notifyListener(Event.EVENT_SAVE_SCHOOL_LIFE_FAIL,
										ReqSaveSchoolLife.this);
								return;
							}
							
							switch (code) {
							case 200:
								notifyListener(Event.EVENT_SAVE_SCHOOL_LIFE_SUCCESS,
										ReqSaveSchoolLife.this);
								break;
								
							// 404, 405 and 500 all send the fail event without calling
							// requestError, unlike codes not listed here.
							case 404:
								notifyListener(Event.EVENT_SAVE_SCHOOL_LIFE_FAIL,
										ReqSaveSchoolLife.this);
								break;
								
							case 405:
								notifyListener(Event.EVENT_SAVE_SCHOOL_LIFE_FAIL,
										ReqSaveSchoolLife.this);
								break;
								
							case 500:
								notifyListener(Event.EVENT_SAVE_SCHOOL_LIFE_FAIL,
										ReqSaveSchoolLife.this);
								break;

							default:
								requestError(code);
								notifyListener(Event.EVENT_SAVE_SCHOOL_LIFE_FAIL,
										ReqSaveSchoolLife.this);
								break;
							}
							break;

						default:
							// Any HTTP status other than 200 that still reaches onSuccess, for
							// example 201, is passed to requestHttpError and ends in the fail
							// event; the body is never read.
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_SAVE_SCHOOL_LIFE_FAIL,
									ReqSaveSchoolLife.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error,  String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_SAVE_SCHOOL_LIFE_FAIL,
								ReqSaveSchoolLife.this);
					}

					@Override
					public void onFinish() {
						// Runs after either onSuccess or onFailure, so the indicator closes
						// whatever the result.
						hideLoading();
						super.onFinish();
					}
		});
	}

}
