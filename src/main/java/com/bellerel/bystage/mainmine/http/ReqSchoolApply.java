/*
 * Submits an application form to the server and reports the outcome to listeners as a school-apply
 * event. doWork copies the entity's fields and the username into a string map, adds the common
 * parameters through Utils, and posts it with the inherited client. A loading indicator is shown
 * when the request starts and hidden when it finishes. The response's HTTP status and then its
 * JSON "code" choose between success, repeat and fail events.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.SchoolApplyEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
* @ClassName: ReqSchoolApply 
* @Description: 提交天使计划申请
*
 */
public class ReqSchoolApply extends Request{
	private String URL = "angel/addAngelInfo";
	//天使计划信息
	private SchoolApplyEntity applyEntity;
	private String username;
	
	/**
	 * Handed to showLoading in onStart; when it reports true, the loading indicator is hidden.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		
		@Override
		public void operation(boolean flag) {
			if(flag){
				hideLoading();
			}
		}
	};
	
	public ReqSchoolApply(Context context,SchoolApplyEntity applyEntity,String username) {
		super(context);
		this.applyEntity = applyEntity;
		this.username = username;
	}

	@Override
	public void doWork() {
		// 参数map
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("angelName", applyEntity.angelName);
		params.put("angelPhone", applyEntity.angelPhone);
		params.put("angelCard", applyEntity.angelCard);
		// Appending "" turns province and city into strings, because the map only holds String
		// values.
		params.put("angelProvince", applyEntity.angelProvince+"");
		params.put("angelCity", applyEntity.angelCity+"");
		params.put("angelSchoolName", applyEntity.angelSchoolName);
		params.put("angelSchoolId", applyEntity.angelSchoolId);
		params.put("angelTjPhone", applyEntity.angelTjPhone);
		params.put("angelreason", applyEntity.angelreason);
		params.put("username", username);
		
		// 请求
		client.post(mContext, "https://www.app-api.example/api/" + URL,
				Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler(){

					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.loading), backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// On a 200 status this is replaced by optInt, and a body without "code"
						// yields -1, which falls to the default branch.
						int code = 0;
						switch (statusCode) {
						case 200:
							try {
								JSONObject json = new JSONObject(content);
								code = json.optInt("code", -1);
							} catch (Exception e) {
								e.printStackTrace();
								setFailInfo(mContext.getString(
										R.string.occur_exception, e.getMessage()));
								notifyListener(Event.EVENT_SCHOOL_APPLY_FAIL,
										ReqSchoolApply.this);
								// Returning here keeps a parse failure from reaching the code
								// switch, so only one fail event is sent.
								return;
							}
							
							switch (code) {
							case 200:
								notifyListener(Event.EVENT_SCHOOL_APPLY_SUCCESS,
										ReqSchoolApply.this);
								break;
								
							// 201 and 500 send a fail event without calling requestError, unlike
							// unknown codes.
							case 201:
								notifyListener(Event.EVENT_SCHOOL_APPLY_FAIL,
										ReqSchoolApply.this);
								break;
								
							case 202:
								notifyListener(Event.EVENT_SCHOOL_APPLY_REPEAT,
										ReqSchoolApply.this);
								break;
								
							case 500:
								notifyListener(Event.EVENT_SCHOOL_APPLY_FAIL,
										ReqSchoolApply.this);
								break;

							default:
								requestError(code);
								notifyListener(Event.EVENT_SCHOOL_APPLY_FAIL,
										ReqSchoolApply.this);
								break;
							}
							break;

						// Any HTTP status other than 200 is treated as a failure.
						default:
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_SCHOOL_APPLY_FAIL,
									ReqSchoolApply.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error,  String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_SCHOOL_APPLY_FAIL,
								ReqSchoolApply.this);
					}

					@Override
					public void onFinish() {
						// Runs after both success and failure, so the indicator is hidden either
						// way.
						hideLoading();
						super.onFinish();
					}
		});
	}

}
