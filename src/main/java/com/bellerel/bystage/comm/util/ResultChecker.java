/*
 * Parses a payment answer, rebuilds the signed text from its fields and compares the MD5 of that
 * text with the answer's own sign. The result is one of the three RESULT_ codes.
 */
package com.bellerel.bystage.comm.util;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Checks the MD5 sign of a payment answer against its other fields.
 */
public class ResultChecker {

	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;
	static final String MD5_KEY = "YOUR_MD5_KEY";
	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	public int checkSign() {
		JSONObject json = BaseHelper.string2JSON(content);
		String sign = json.optString("sign");
		// A missing sign, or an answer that would not parse, gives RESULT_INVALID_PARAM.
		if (sign.length() == 0) {
			return RESULT_INVALID_PARAM;
		}
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			// Same rule as BaseHelper.sortParam: the sign and empty values are left out.
			if (!"sign".equals(key) && json.optString(key).length() > 0) {
				sorted.put(key, json.optString(key));
			}
		}
		StringBuilder text = new StringBuilder();
		for (String key : sorted.keySet()) {
			// Example: {"b":"2","a":"1","c":"","sign":"s"} gives the text "a=1&b=2", which is then
			// signed with MD5_KEY.
			text.append(text.length() > 0 ? "&" : "").append(key).append('=').append(sorted.get(key));
		}
		return sign.equals(Md5Algorithm.getInstance().sign(text.toString(), MD5_KEY))
				? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
	}
}
