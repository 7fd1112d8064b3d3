/*
 * Asks "bo/newMessage" by POST, sending only the common parameters, whether there is a new
 * message, and stores the reply's "hasMessage" string for getHasMessage. The handler reports the
 * mine-info success or fail event with this request; no loading indicator is shown at start,
 * though onFinish still calls hideLoading.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqMineInfo extends Request
{
	private String URL = "bo/newMessage";
	/**
	 * Holds the server's "hasMessage" text unchanged; it stays "" until a 200 reply with a "data"
	 * object arrives, and otherwise keeps its last value.
	 */
	private String hasMessage = "";
	public ReqMineInfo(Context context)
	{
		super(context);
	}

	@Override
	public void doWork()
	{
		// Empty map, so the request carries only what Utils.addCommonParams adds.
		HashMap<String, String> params = new HashMap<String, String>();
	
		client.post(mContext, "http://www.repay-service.example/api/" + URL, Utils.addCommonParams(mContext, params), new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content)
			{
				switch (statusCode)
				{
				case 200:
					JSONObject json = null;
					int code = 0;
					try
					{
						json = new JSONObject(content);
						// A missing "code" gives -1, which goes to requestError and the fail
						// event; this request has no special case for -300.
						code = json.optInt("code", -1);

					}
					catch (Exception e)
					{
						e.printStackTrace();
						
						setFailInfo(mContext.getString(R.string.occur_exception,e.getMessage()));
						notifyListener(Event.EVENT_MINE_INFO_FAIL, ReqMineInfo.this);
						return;
					}

					switch (code)
					{
					case 200:
					
						JSONObject jData = json.optJSONObject("data");
						
						if (jData != null)
						{
							// optString yields "" when the key is absent, so a missing flag looks
							// the same as the initial value.
							hasMessage = jData.optString("hasMessage");					
						}
						
						notifyListener(Event.EVENT_MINE_INFO_SUCCESS, ReqMineInfo.this);						
						break;
					default:
						requestError(code);
						notifyListener(Event.EVENT_MINE_INFO_FAIL, ReqMineInfo.this);
						break;
					}
					break;
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_MINE_INFO_FAIL, ReqMineInfo.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				setOnFailure(error, content);
				notifyListener(Event.EVENT_MINE_INFO_FAIL, ReqMineInfo.this);
				
			}

			@Override
			public void onFinish()
			{
				hideLoading();
				super.onFinish();
			};
		});
	}
	
	public String getHasMessage()
	{
		return hasMessage;
	}
	
}
