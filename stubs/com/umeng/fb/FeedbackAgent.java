// Stand-in for the Umeng feedback SDK's agent (com.umeng.fb), which no registry serves: the
// user's contact and the feedback written are kept on the device in place of Umeng's server.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedbackAgent {

	private final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		prefs = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
	}

	public UserInfo getUserInfo() {
		String stored = prefs.getString("contact", null);
		if (stored == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		Map<String, String> contact = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(stored);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				contact.put(key, json.getString(key));
			}
		} catch (Exception e) {
			return null;
		}
		info.setContact(contact);
		return info;
	}

	public long getUserInfoLastUpdateAt() {
		return prefs.getLong("contact_time", 0);
	}

	public void setUserInfo(UserInfo info) {
		prefs.edit().putString("contact", new JSONObject(info.getContact()).toString())
				.putLong("contact_time", System.currentTimeMillis()).commit();
	}

	/** The feedback written so far, oldest first. */
	public List<String> getReplies() {
		List<String> replies = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(prefs.getString("replies", "[]"));
			for (int i = 0; i < array.length(); i++) {
				replies.add(array.getString(i));
			}
		} catch (Exception e) {
			replies.clear();
		}
		return replies;
	}

	public void addReply(String text) {
		JSONArray array = new JSONArray(getReplies());
		array.put(text);
		prefs.edit().putString("replies", array.toString()).commit();
	}
}
