/*
 * Saves a user address by sending every field of a ModifyAddress as query parameters to
 * "account/insertOrUpdateUserAddress" with a GET. The handler logs the raw reply, reads "code" and
 * "msg", and reports the modify-address success or fail event with this request. On failure the
 * reason is stored through setFailInfo so the listener can show it. A loading indicator is shown
 * at start and hidden in onFinish.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.ModifyAddress;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqModifyAddress extends Request
{
	private String URL = "account/insertOrUpdateUserAddress";
	/**
	 * Read only when doWork runs, so what gets sent is this object's state at that moment; it must
	 * be non-null by then.
	 */
	private ModifyAddress addr;

	public ReqModifyAddress(Context context, ModifyAddress addr)
	{
		super(context);
		this.addr = addr;
	}

	@Override
	public void doWork()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", addr.getUserName());
		// Both rowId and addressid are sent exactly as the getters return them; this class does
		// not inspect either.
		params.put("rowId", addr.getRowId());
		params.put("province", addr.getProvince());
		params.put("city", addr.getCity());
		params.put("district", addr.getDistrict());
		params.put("address", addr.getAddress());
		params.put("consignee", addr.getConsignee());
		params.put("phone", addr.getPhone());
		params.put("postcode", addr.getPostcode());
		params.put("addressid", addr.getAddressid());
		params.put("addresstitle", addr.getAddresstitle());
		
	
		client.get(mContext, "http://www.repay-service.example/api/" + URL, Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler()
				{
					@Override
					public void onStart()
					{
						showLoading(mContext.getString(R.string.loading), backInterface);
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content)
					{
						switch (statusCode)
						{
						case 200:
							int code = 0;
							String msg="";
							try
							{
								JSONObject json = new JSONObject(content);
								// Logs the whole parsed reply under the tag "test" before the code
								// is checked.
								Log.i("test", "修改地址=="+json+"");
								code = json.optInt("code", -1);
								// Defaults to "", so codes 251 and 500 store an empty fail message
								// when the server omits "msg".
								msg=json.optString("msg", "");
								

							}
							catch (Exception e)
							{
								e.printStackTrace();
								setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
								notifyListener(Event.EVENT_MODIFY_ADDRESS_FAIL, ReqModifyAddress.this);
								return;
							}

							switch (code)
							{
							case 200:
								notifyListener(Event.EVENT_MODIFY_ADDRESS_SUCCESS, ReqModifyAddress.this);
								break;							
							// For these two codes the server's own message is used instead of the
							// generic text from requestError.
							case 251:
							case 500:
								setFailInfo(msg);
								notifyListener(Event.EVENT_MODIFY_ADDRESS_FAIL, ReqModifyAddress.this);
								
								break;
							default:
								// Any other code, including -1 for a missing "code", goes through
								// requestError.
								requestError(code);
								notifyListener(Event.EVENT_MODIFY_ADDRESS_FAIL, ReqModifyAddress.this);
								break;
							}
							break;
						default:
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_MODIFY_ADDRESS_FAIL, ReqModifyAddress.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error, String content)
					{
						setOnFailure(error, content);
						notifyListener(Event.EVENT_MODIFY_ADDRESS_FAIL, ReqModifyAddress.this);
					}

					@Override
					public void onFinish()
					{
						hideLoading();
						super.onFinish();
					};

				});
	}

	/**
	 * Passed to showLoading; operation(true) hides the indicator.
	 */
	private CallbackInterface backInterface = new CallbackInterface()
	{
		@Override
		public void operation(boolean status)
		{
			if (status)
			{
				hideLoading();
			}
		}
	};

}
