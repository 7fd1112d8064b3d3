/*
 * Confirms the payment with the SMS code. It sends the same fields that BeiFuBindTask sent, plus
 * verifyCode, and maps the reply to the CONFIRM_PAY events.
 */
package com.bellerel.bystage.mainmine.task;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.model.BeiFuVerifyParam;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 快捷支付：提交短信验证码，确认支付这一期
 */
public class BeiFuSendCodeTask extends Request {

	private String URL = "beifu/confirmPay";
	private BeiFuVerifyParam param;
	private boolean first;
	private String verifyCode;

	public BeiFuSendCodeTask(Context context, BeiFuVerifyParam param, boolean first, String verifyCode) {
		super(context);
		this.param = param;
		this.first = first;
		this.verifyCode = verifyCode;
	}

	@Override
	public void doWork() {
		// params rebuilds the map from param and first, so any value changed since the bind step
		// goes out changed. verifyCode is the only key added on top.
		HashMap<String, String> map = BeiFuBindTask.params(param, first);
		map.put("verifyCode", verifyCode);
		client.get(mContext, "http://www.repay-service.example/api/" + URL, Utils.addCommonParams(mContext, map),
				codeHandler(Event.EVENT_CONFIRM_PAY_SUCCESS, Event.EVENT_CONFIRM_PAY_FAIL));
	}
}
