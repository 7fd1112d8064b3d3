/*
 * Validates an 18-character ID number in three steps: its format, the eight-digit birth date at
 * positions 6 to 13, and a weighted-sum check character.
 */
package com.bellerel.bystage.command;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-digit resident ID number: birth date and check character.
 */
public class LhCardId {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public static boolean IDCardValidate(String idCard) throws ParseException {
		// The number must be seventeen digits followed by a digit or an upper-case X, so a
		// lower-case x fails here.
		if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing makes a date such as month 13 throw ParseException instead of rolling
		// over.
		format.setLenient(false);
		Date birth = format.parse(idCard.substring(6, 14));
		if (birth.after(new Date())) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// Each digit is multiplied by its weight and the sum is taken mod 11, which picks the
		// expected last character. A remainder of 2 expects X.
		return CHECK_CODES.charAt(sum % 11) == idCard.charAt(17);
	}
}
