package com.bellerel.bystage.main.task;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 校验邀请人手机号是否已注册
 */
public class InviterCheckTask extends Request {

	private String URL = "account/checkInviter";
	private String phone;

	public InviterCheckTask(Context context, String phone) {
		super(context);
		this.phone = phone;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		client.get(mContext, "http://www.app-host.example/api/" + URL, Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						showLoading(mContext.getString(R.string.loading), backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (statusCode != 200) {
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_REFERRER_PHONE_EXIST_FAIL, InviterCheckTask.this);
							return;
						}
						int code;
						try {
							JSONObject json = new JSONObject(content);
							code = json.optInt("code", -1);
							setFailInfo(json.optString("msg"));
						} catch (Exception e) {
							setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
							code = 0;
						}
						if (code == 200) {
							notifyListener(Event.EVENT_REFERRER_PHONE_EXIST_SUCCESS, InviterCheckTask.this);
						} else {
							requestError(code);
							notifyListener(Event.EVENT_REFERRER_PHONE_EXIST_FAIL, InviterCheckTask.this);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_REFERRER_PHONE_EXIST_FAIL, InviterCheckTask.this);
					}

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}
				});
	}
}
