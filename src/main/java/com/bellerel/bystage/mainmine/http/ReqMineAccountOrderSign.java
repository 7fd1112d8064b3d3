/*
 * Requests repayment order details for one order and instalment from the "bill/orderPay" endpoint,
 * and keeps the returned fields for callers. doWork builds the query from the stored user name and
 * the constructor arguments and sends a GET. The anonymous handler parses the JSON reply and ends
 * each outcome in a notifyListener call with either the repayment-confirm success event or the
 * fail event. It passes this request along with the event so the receiver can read the getters.
 * The getters hold server values only after a success event; before that they return their
 * empty-string defaults.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqMineAccountOrderSign extends Request
{
	/**
	 * Relative path appended to the fixed API base in doWork.
	 */
	private String URL = "bill/orderPay";
	private String orderNum = "";
	private String goodsName = "";	
	private String jsonData = "";
	private String money_order="";//订单总额
	private String acct_name="";
	private String name_goods="";
	private String no_order="";
	/**
	 * Sent as the "phass" query parameter; unlike the other fields it has no default and stays
	 * null if the caller passes null.
	 */
	private String monthIndex;
	
	public ReqMineAccountOrderSign(Context context, String orderNum,String monthIndex, String goodsName)
	{
		super(context);
		this.orderNum = orderNum;
		this.monthIndex = monthIndex;
		this.goodsName = goodsName;
	}

	@Override
	public void doWork()
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("username", Settings.getString("user_name", "", false));
		params.put("orderNum", orderNum);
		// The month index is sent under the key "phass", the same key that is later read back into
		// no_order.
		params.put("phass", monthIndex);
		params.put("goodsName", goodsName);
		
		client.get(mContext, "http://www.repay-service.example/api/" + URL, Utils.addCommonParams(mContext, params), new AsyncHttpResponseHandler()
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
				// Only HTTP 200 reaches JSON parsing; any other status on this path goes to
				// requestHttpError and then the fail event.
				switch (statusCode)
				{
				case 200:
					JSONObject json = null;
					int code = 0;
					try
					{
						json = new JSONObject(content);
						// A reply without "code" yields -1, which falls to the default branch:
						// requestError(-1), then the fail event.
						code = json.optInt("code", -1);

					}
					catch (Exception e)
					{
						e.printStackTrace();

						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_REPAYMENT_CONFIRMA_FAIL, ReqMineAccountOrderSign.this);
						return;
					}

					switch (code)
					{
					case 200:
						if (json != null)
						{
							JSONObject jData = json.optJSONObject("data");
							
							// With no "data" object the success event still fires, and the getters
							// keep their earlier values (empty strings on a fresh request).
							if (jData != null)
							{
								jsonData = jData.toString();
								money_order = jData.optString("money_order").toString();
								acct_name = jData.optString("acct_name").toString();
								name_goods = jData.optString("name_goods").toString();
								// no_order is filled from the reply's "phass" key.
								no_order = jData.optString("phass").toString();
							}
							
						}
						notifyListener(Event.EVENT_REPAYMENT_CONFIRMA_SUCCESS, ReqMineAccountOrderSign.this);
						break;
					// Code -300 gets the fixed not-logged-in message instead of going through
					// requestError.
					case -300:
						setFailInfo(mContext.getString(R.string.system_error_un_login));
						notifyListener(Event.EVENT_REPAYMENT_CONFIRMA_FAIL, ReqMineAccountOrderSign.this);
						break;
					default:
						requestError(code);
						notifyListener(Event.EVENT_REPAYMENT_CONFIRMA_FAIL, ReqMineAccountOrderSign.this);
						break;
					}
					break;
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_REPAYMENT_CONFIRMA_FAIL, ReqMineAccountOrderSign.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				setOnFailure(error, content);
				notifyListener(Event.EVENT_REPAYMENT_CONFIRMA_FAIL, ReqMineAccountOrderSign.this);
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
	 * Handed to showLoading in onStart; an operation(true) callback hides the loading indicator,
	 * and false leaves it shown.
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

	public String getJsonData()
	{
		return jsonData;
	}

	public String getMoney_order() {
		return money_order;
	}

	public String getAcct_name() {
		return acct_name;
	}


	public String getName_goods() {
		return name_goods;
	}


	public String getNo_order() {
		return no_order;
	}
}
