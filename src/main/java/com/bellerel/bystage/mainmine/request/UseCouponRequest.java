/*
 * Asks the server to apply coupons to one instalment of an order. It sends username, couponIds,
 * orderNum and periods with the common params and maps the reply to the USE_COUPON events.
 */
package com.bellerel.bystage.mainmine.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 使用麦券抵扣一期还款；服务器的提示（抵扣金额与剩余应还）为 getFailInfo
 */
public class UseCouponRequest extends Request {

	private String URL = "coupon/useCoupon";
	/**
	 * couponIds is sent as one string, exactly as given. CouponDialogListener passes a
	 * comma-separated list with its final comma removed.
	 */
	private String userName, couponIds, orderNum, periods;

	public UseCouponRequest(Context context, String userName, String couponIds, String orderNum, String periods) {
		super(context);
		this.userName = userName;
		this.couponIds = couponIds;
		this.orderNum = orderNum;
		this.periods = periods;
	}

	@Override
	public void doWork() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("couponIds", couponIds);
		map.put("orderNum", orderNum);
		map.put("periods", periods);
		client.get(mContext, "http://www.lending-api.example/api/" + URL, Utils.addCommonParams(mContext, map),
				codeHandler(Event.EVENT_USE_COUPON_SUCCESS, Event.EVENT_USE_COUPON_FAIL));
	}
}
