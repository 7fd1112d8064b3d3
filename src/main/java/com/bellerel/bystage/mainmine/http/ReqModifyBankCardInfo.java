/*
 * Sends a user's bank card details to the server as a POST and reports the outcome to the caller
 * through events. The constructor stores the user name and card fields. doWork puts them into a
 * parameter map, adds the common parameters from Utils and posts to the account save path. A
 * loading indicator is shown when the request starts and hidden when it finishes. The HTTP status
 * and the JSON "code" field pick between the success event and the fail event, and fail info is
 * set before each failure is reported.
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

public class ReqModifyBankCardInfo extends Request
{
	/**
	 * Relative path appended to the fixed API base in doWork, so setURL only has an effect if
	 * called before doWork.
	 */
	private String URL = "account/saveBank";
	private String username = "";
	private String bank;
	private String brandBank;
	private String bankAccount;
	private String phone;

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBrandBank() {
		return brandBank;
	}

	public void setBrandBank(String brandBank) {
		this.brandBank = brandBank;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * The fields are read only when doWork builds the map, so setters called before doWork change
	 * what is sent.
	 */
	public ReqModifyBankCardInfo(Context context,
			CallbackInterface callbackInterface, String username,String bank,String brandBank,String bankAccount,String phone)
	{
		super(context, callbackInterface);
		this.username = username;
		this.bank=bank;
		this.brandBank=brandBank;
		this.bankAccount=bankAccount;
		this.phone=phone;
	}

	@Override
	public void doWork()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);				
		params.put("bank", bank);
		params.put("brandBank", brandBank);
		params.put("bankAccount", bankAccount);
		params.put("phone", phone);
		
		client.post(mContext, "https://www.repay-service.example/api/" + URL, Utils.addCommonParams(mContext, params),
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
						// Any HTTP status other than 200 goes to requestHttpError, and the body is
						// not parsed.
						switch (statusCode)
						{
						case 200:
							int code = 0;
							String msg = null;
							try
							{
								JSONObject json = new JSONObject(content);
								// optInt yields -1 when "code" is missing, which reaches the
								// default branch as requestError(-1).
								code = json.optInt("code", -1);
								msg = json.optString("msg");

							}
							catch (Exception e)
							{
								// A body that is not JSON ends here, and the return keeps a second
								// fail event from being sent.
								e.printStackTrace();
								setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
								notifyListener(Event.EVENT_MODIFY_BANKID_FAIL, ReqModifyBankCardInfo.this);
								return;
							}

							switch (code)
							{
							case 200:
								notifyListener(Event.EVENT_MODIFY_BANKID_SUCCESS, ReqModifyBankCardInfo.this);
								break;
							case 404:
								setFailInfo(mContext.getString(R.string.reqmodifybankcardinfo_404));
								notifyListener(Event.EVENT_MODIFY_BANKID_FAIL, ReqModifyBankCardInfo.this);
								break;
							case 500:
								setFailInfo(mContext.getString(R.string.reqmodifybankcardinfo_500));
								notifyListener(Event.EVENT_MODIFY_BANKID_FAIL, ReqModifyBankCardInfo.this);
								break;
							case 501:
								setFailInfo(mContext.getString(R.string.reqmodifybankcardinfo_501));
								notifyListener(Event.EVENT_MODIFY_BANKID_FAIL, ReqModifyBankCardInfo.this);
								break;
							// For 251 the server's own "msg" becomes the fail info, and it is an
							// empty string if "msg" was absent.
							case 251:
								setFailInfo(msg);
								notifyListener(Event.EVENT_MODIFY_BANKID_FAIL, ReqModifyBankCardInfo.this);

								break;
							default:
								requestError(code);
								notifyListener(Event.EVENT_MODIFY_BANKID_FAIL, ReqModifyBankCardInfo.this);
								break;
							}
							break;
						default:
							requestHttpError(statusCode);
							notifyListener(Event.EVENT_MODIFY_BANKID_FAIL, ReqModifyBankCardInfo.this);
							break;
						}
					}

					@Override
					public void onFailure(Throwable error, String content)
					{
						// Transport-level failures, such as no connection, are reported with the
						// same fail event as server errors.
						setOnFailure(error, content);
						notifyListener(Event.EVENT_MODIFY_BANKID_FAIL, ReqModifyBankCardInfo.this);
					}

					@Override
					public void onFinish()
					{
						// Runs after both success and failure, so the loading indicator is always
						// dismissed.
						hideLoading();
						super.onFinish();
					};

				});
	}

}
