/*
 * Saves one user's contact way. doWork copies the nine fields of the SaveContactWay given at
 * construction into a map and sends it with the common params in a GET bound to the SAVE_CONTACT
 * events.
 */
package com.bellerel.bystage.userinfo.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.userinfo.model.SaveContactWay;
import com.bellerel.bystage.utils.Utils;

import java.util.HashMap;

/**
 * 保存联系方式
 */
public class ContactWaySaver extends Request {

	private String URL = "account/insertOrUpdateContactWay";
	private SaveContactWay contactWay;

	public ContactWaySaver(Context context, SaveContactWay contactWay) {
		super(context);
		// The object is kept by reference and read only in doWork, so changes made to it between
		// construction and doWork are the ones sent.
		this.contactWay = contactWay;
	}

	@Override
	public void doWork() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The key here is "userName", while the other requests shown send "username"; the spelling
		// sent is exactly as written.
		map.put("userName", contactWay.getUserName());
		map.put("relation", contactWay.getRelation());
		map.put("qq", contactWay.getQq());
		map.put("email", contactWay.getEmail());
		map.put("weixin", contactWay.getWeixin());
		map.put("province", contactWay.getProvince());
		map.put("city", contactWay.getCity());
		map.put("district", contactWay.getDistrict());
		map.put("address", contactWay.getAddress());
		client.get(mContext, "http://www.lending-api.example/api/" + URL, Utils.addCommonParams(mContext, map),
				codeHandler(Event.EVENT_SAVE_CONTACT_SUCCESS, Event.EVENT_SAVE_CONTACT_FAIL));
	}
}
