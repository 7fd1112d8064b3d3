/*
 * Binds a bank card for quick payment. The constructor keeps the BeiFuVerifyParam and the
 * first-instalment flag. params flattens both into a map of card, holder and instalment fields,
 * and doWork posts that map with the common parameters to beifu/bindCard. codeHandler then reports
 * the verify-code success or fail event.
 */
package com.bellerel.bystage.mainmine.task;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.model.BeiFuVerifyParam;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 快捷支付：绑定银行卡，服务器向预留手机号发送验证码
 */
public class BeiFuBindTask extends Request {

	private String URL = "beifu/bindCard";
	private BeiFuVerifyParam param;
	private boolean first;

	public BeiFuBindTask(Context context, BeiFuVerifyParam param, boolean first) {
		super(context);
		this.param = param;
		this.first = first;
	}

	/** The card and instalment of param; shared with the pay confirmation. */
	static HashMap<String, String> params(BeiFuVerifyParam param, boolean first) {
		// A new map on each call, so changes one caller makes to its map never reach another
		// caller's.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", param.getUsername());
		map.put("orderNum", param.getOrderNum());
		map.put("payphases", param.getPayphases());
		// The flag is sent as the string Y or N, not as true or false.
		map.put("isFirst", first ? "Y" : "N");
		map.put("cardNo", param.getCardNo());
		map.put("bankCode", param.getBankCode());
		map.put("certNo", param.getCertNo());
		map.put("cardBindMobilePhoneNo", param.getCardBindMobilePhoneNo());
		map.put("realName", param.getRealName());
		return map;
	}

	@Override
	public void doWork() {
		client.post(mContext, "https://www.repay-service.example/api/" + URL,
				Utils.addCommonParams(mContext, params(param, first)),
				codeHandler(Event.EVENT_GET_BEIFU_VERIFY_CODE_SUCCESS, Event.EVENT_GET_BEIFU_VERIFY_CODE_FAIL));
	}
}
