/*
 * Regex checks for form input, plus a click throttle shared by all callers.
 */
package com.bellerel.bystage.command;

/**
 * Input checks of the forms.
 */
public class LhUtils {

	private static long lastClickTime;

	public static boolean isEmailAddress(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** True when the text holds anything but letters, digits, Chinese characters and blanks. */
	public static boolean isSimple(String text) {
		// An empty text matches the pattern and so gives false, as does null.
		return text != null && !text.matches("[\\w\\u4e00-\\u9fa5 ]*");
	}

	/** The text without blanks and punctuation. */
	public static String replaceString(String text) {
		return text == null ? "" : text.replaceAll("[\\s\\p{Punct}]", "");
	}

	/** True when called again within interval milliseconds of the last call that returned false. */
	public static synchronized boolean isFastDoubleClick(long interval) {
		// lastClickTime is static, so one throttle covers every caller. The first call returns
		// false, since lastClickTime starts at 0.
		long now = System.currentTimeMillis();
		if (now - lastClickTime < interval) {
			// A true return leaves lastClickTime unchanged, so the interval counts from the last
			// accepted click.
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
