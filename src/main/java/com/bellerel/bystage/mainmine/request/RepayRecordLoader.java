/*
 * Loads the repayment records of one order together with three flags. doWork sends username and
 * orderNum in a GET bound to the GET_ACCOUNT_REPAY events. onData rebuilds records from the
 * "records" array and reads newData, hasMore and hideSelectTitle, which the getters then return.
 */
package com.bellerel.bystage.mainmine.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.model.AccountRepayEntity;
import com.bellerel.bystage.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个订单的还款记录：每期一条，待还的在前；newData 有待还的一期，hasMore 已到期待还的不止一期，
 * hideSelectTitle 没有待还的
 */
public class RepayRecordLoader extends Request {

	private String URL = "bill/repayRecord";
	private String userName, orderNum;
	private List<AccountRepayEntity> records = new ArrayList<AccountRepayEntity>();
	private boolean newData, hasMore, hideSelectTitle;

	public RepayRecordLoader(Context context, String userName, String orderNum) {
		super(context);
		this.userName = userName;
		this.orderNum = orderNum;
	}

	@Override
	protected void onData(JSONObject data) {
		// A new list replaces the old one instead of clearing it, so a list already returned by
		// getRecords is left unchanged by a later reply.
		records = new ArrayList<AccountRepayEntity>();
		JSONArray list = data == null ? null : data.optJSONArray("records");
		// A null array skips the loop. An element that is not an object reaches parseInfo as null,
		// because optJSONObject returns null for it.
		for (int i = 0; list != null && i < list.length(); i++) {
			records.add(AccountRepayEntity.parseInfo(list.optJSONObject(i)));
		}
		newData = data != null && data.optBoolean("newData");
		hasMore = data != null && data.optBoolean("hasMore");
		// The defaults differ. With no data, newData and hasMore are false but hideSelectTitle is
		// true, so an empty reply reads as nothing to select. When data is present, any of the
		// three keys that is missing gives false.
		hideSelectTitle = data == null || data.optBoolean("hideSelectTitle");
	}

	@Override
	public void doWork() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("orderNum", orderNum);
		client.get(mContext, "http://www.repay-service.example/api/" + URL, Utils.addCommonParams(mContext, map),
				codeHandler(Event.EVENT_GET_ACCOUNT_REPAY_SUCCESS, Event.EVENT_GET_ACCOUNT_REPAY_FAIL));
	}

	public List<AccountRepayEntity> getRecords() {
		return records;
	}

	public boolean isNewData() {
		return newData;
	}

	public boolean hasMore() {
		return hasMore;
	}

	public boolean isHideSelectTitle() {
		return hideSelectTitle;
	}
}
