/*
 * Reads an object's String fields by reflection and turns them either into JSON or into the sorted
 * key=value text that gets signed. Both come from the same field map, so the JSON and the signed
 * text always carry the same fields. Answers are parsed without throwing, and a plain OK dialog is
 * shown on request.
 */
package com.bellerel.bystage.comm.util;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns a payment order into the JSON and the signed text the payment SDK takes, and reads its
 * answers.
 */
public class BaseHelper {

	/** The object's non-empty string fields, by name. */
	private static Map<String, String> fields(Object object) {
		// A TreeMap keeps the names in ascending order, and sortParam relies on that key order.
		Map<String, String> map = new TreeMap<String, String>();
		// getDeclaredFields covers only the class's own fields, not those of a superclass.
		for (Field field : object.getClass().getDeclaredFields()) {
			if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				// Needed so that private fields can be read.
				field.setAccessible(true);
				String value = (String) field.get(object);
				// Null and empty values are dropped, so they reach neither the JSON nor the signed
				// text.
				if (value != null && value.length() > 0) {
					map.put(field.getName(), value);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return map;
	}

	public static String toJSONString(Object object) {
		return new JSONObject(fields(object)).toString();
	}

	/** "key=value" pairs sorted by key and joined with "&", the sign itself left out. */
	public static String sortParam(Object object) {
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> entry : fields(object).entrySet()) {
			// Example: fields amount="10", name="a" and sign="x" give "amount=10&name=a".
			if ("sign".equals(entry.getKey())) {
				continue;
			}
			if (content.length() > 0) {
				content.append('&');
			}
			content.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return content.toString();
	}

	/** The answer as JSON; an unreadable answer gives an empty object. */
	public static JSONObject string2JSON(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			// Null or malformed text ends here, so callers can use the opt methods without a null
			// check.
			return new JSONObject();
		}
	}

	public static void showDialog(Activity context, String title, String message, int icon) {
		// With a null listener, the OK button only closes the dialog.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
