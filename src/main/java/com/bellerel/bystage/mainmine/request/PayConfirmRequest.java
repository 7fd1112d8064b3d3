/*
 * Tells the server that one instalment of an order has been paid. It sends username, orderNum,
 * periods, payOrderNo and repayDate with the common params and maps the reply to the
 * EVNET_LLPAY_SUCCESS events. No reply data is kept; only the event and getFailInfo carry the
 * outcome.
 */
package com.bellerel.bystage.mainmine.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 连连支付成功后向服务器确认这一期的还款；服务器的提示为 getFailInfo
 */
public class PayConfirmRequest extends Request {

	private String URL = "bill/payConfirm";
	private String userName, orderNum, periods, payOrderNo, repayDate;

	public PayConfirmRequest(Context context, String userName, String orderNum, String periods, String payOrderNo,
			String repayDate) {
		super(context);
		this.userName = userName;
		this.orderNum = orderNum;
		this.periods = periods;
		this.payOrderNo = payOrderNo;
		this.repayDate = repayDate;
	}

	@Override
	public void doWork() {
		// The map is rebuilt on each doWork call from fields fixed at construction, so calling
		// doWork again resends exactly the same values.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("orderNum", orderNum);
		map.put("periods", periods);
		map.put("payOrderNo", payOrderNo);
		map.put("repayDate", repayDate);
		client.get(mContext, "http://www.repay-service.example/api/" + URL, Utils.addCommonParams(mContext, map),
				codeHandler(Event.EVNET_LLPAY_SUCCESS_SUCCESS, Event.EVNET_LLPAY_SUCCESS_FAIL));
	}
}
