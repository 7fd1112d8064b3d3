/*
 * Fetches the bill entries of one phase for the stored user, with status "0", from
 * "bill/billDetailByUserAndstatus". Each element of the reply's "payplanMap" array becomes a
 * MineAccountNeedRepayEntity. doWork sends a GET, and the handler rebuilds the list on a 200 code
 * and reports the success or fail event with this request; after success, getList returns the
 * parsed entries. Codes -999 and -3 end the callback without any event, so a listener waiting on
 * this request hears nothing in that case.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.MineAccountNeedRepayEntity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReqMineAccoutNeedRepayInfo extends Request
{
	private String URL = "bill/billDetailByUserAndstatus";
	/**
	 * Starts empty so getList never returns null. It is replaced with a fresh list only on a 200
	 * reply code, so every other outcome leaves the previous contents in place.
	 */
	private List<MineAccountNeedRepayEntity> list = new ArrayList<MineAccountNeedRepayEntity>();
	private String phase;
	
	public ReqMineAccoutNeedRepayInfo(Context context,String phase)
	{
		super(context);
		this.phase=phase;
	}

	@Override
	public void doWork()
	{
		HashMap<String, String> params = new HashMap<String, String>();

		// The fallback here is null, whereas the order-sign request falls back to an empty string.
		params.put("username", Settings.getString("user_name", null, false));
		params.put("phase", phase);
		// Status is fixed at "0" for every call; only phase varies.
		params.put("status", "0");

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
							JSONObject json = null;
							int code = 0;
							try
							{
								json = new JSONObject(content);
								// A missing "code" becomes -1 and lands in the default branch.
								code = json.optInt("code", -1);

							}
							catch (Exception e)
							{
								e.printStackTrace();

								setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
								notifyListener(Event.EVENT_MINE_NEEDREPAY_ACCOUNT_FAIL,
										ReqMineAccoutNeedRepayInfo.this);
								return;
							}

							switch (code)
							{
							case 200:
								// The list is cleared before parsing, so a 200 reply with no
								// "data" or an empty "payplanMap" reports success with zero
								// entries.
								list = new ArrayList<MineAccountNeedRepayEntity>();
								JSONObject jData = json.optJSONObject("data");
								if (jData != null)
								{
									if (jData != null)
									{
										JSONArray jsonArray = jData.optJSONArray("payplanMap");
										if (jsonArray != null && jsonArray.length() > 0)
										{
											for (int i = 0; i < jsonArray.length(); i++)
											{
												// Non-object array elements are skipped, so the list
												// can be shorter than the array; for example, [obj,
												// 5, obj] yields two entries.
												if (jsonArray.optJSONObject(i) != null)
												{
													list.add(MineAccountNeedRepayEntity.parserInfo(jsonArray
															.optJSONObject(i)));
												}
											}
										}
									}
								}

								notifyListener(Event.EVENT_MINE_ACCOUNT_NEEDREPAY_SUCCESS,
										ReqMineAccoutNeedRepayInfo.this);
								break;
							case -300:
								setFailInfo(mContext.getString(R.string.system_error_un_login));
								notifyListener(Event.EVENT_MINE_NEEDREPAY_ACCOUNT_FAIL,
										ReqMineAccoutNeedRepayInfo.this);
								break;
							// These two codes break out silently: no fail info, no event, and the
							// list is left unchanged.
							case -999:
							case -3:
								break;
							default:
								requestError(code);
								notifyListener(Event.EVENT_MINE_NEEDREPAY_ACCOUNT_FAIL,
										ReqMineAccoutNeedRepayInfo.this);
								break;
							}
							break;
						default:
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_MINE_NEEDREPAY_ACCOUNT_FAIL, ReqMineAccoutNeedRepayInfo.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error, String content)
					{
						setOnFailure(error, content);
						notifyListener(Event.EVENT_MINE_NEEDREPAY_ACCOUNT_FAIL, ReqMineAccoutNeedRepayInfo.this);
					}

					@Override
					public void onFinish()
					{
						// hideLoading runs here for every outcome, including the silent -999/-3
						// path.
						hideLoading();
						super.onFinish();
					};

				});
	}

	/**
	 * Passed to showLoading; operation(true) dismisses the loading indicator.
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

	public List<MineAccountNeedRepayEntity> getList()
	{
		return list;
	}
}
