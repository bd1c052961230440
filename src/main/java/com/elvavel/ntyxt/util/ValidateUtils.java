/*
 * Static checks, each a single regular-expression match or a length test, plus parseIdCard, which
 * checks an ID number and returns its birth date. The precompiled patterns must cover the whole
 * string, because matches() anchors them at both ends.
 */
package com.elvavel.ntyxt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Input rules of the account screens. Login name: 4-12 letters, digits or underscores, starting
 * with a letter (so it never looks like an ID or phone number, which can log in too). Password:
 * 6-16 letters or digits. Phone: 11 digits starting with 13-19. ID number: 15 digits, or 17 digits
 * plus a check digit (0-9 or X), holding a real birth date.
 */
public class ValidateUtils {

	private static final Pattern WORD_CHARS = Pattern.compile("[A-Za-z0-9_]*");
	private static final Pattern LOGIN_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{3,11}");
	private static final Pattern PASSWORD_CHARS = Pattern.compile("[A-Za-z0-9]+");
	private static final Pattern PHONE = Pattern.compile("1[3-9][0-9]{9}");
	/**
	 * Weights for the first 17 digits. The weighted sum modulo 11 picks the expected last
	 * character from ID_CHECK_CHARS.
	 */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK_CHARS = "10X98765432";

	/**
	 * Returns the birth date an ID number holds, or null when the number is not a valid one.
	 */
	public static Date parseIdCard(String idCard) throws ParseException {
		if (idCard == null) {
			return null;
		}
		// Trimming and upper-casing first lets padded input with a lowercase x check digit pass.
		String id = idCard.trim().toUpperCase();
		String birth;
		if (id.matches("[0-9]{15}")) {
			// The 15-digit form holds a two-digit year at positions 6 to 11, so "19" is prefixed:
			// 800101 becomes 19800101.
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("[0-9]{17}[0-9X]")) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			// For example, a sum of 134 gives 134 % 11 = 2, which requires X as the last
			// character.
			if (ID_CHECK_CHARS.charAt(sum % 11) != id.charAt(17)) {
				return null;
			}
			birth = id.substring(6, 14);
		} else {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
		// rolling them over.
		format.setLenient(false);
		Date date;
		try {
			date = format.parse(birth);
		} catch (ParseException e) {
			return null;
		}
		// A birth date later than now is refused.
		return date.after(new Date()) ? null : date;
	}

	public static boolean hasIllegalChars(String text) {
		// An empty string matches the star pattern, so it counts as having no illegal characters.
		return !WORD_CHARS.matcher(text).matches();
	}

	public static boolean isValidLoginName(String loginName) {
		return LOGIN_NAME.matcher(loginName).matches();
	}

	public static boolean isValidPasswordChars(String password) {
		return PASSWORD_CHARS.matcher(password).matches();
	}

	public static boolean isValidPassword(String password) {
		// Counts characters only; which characters are allowed is checked separately by
		// isValidPasswordChars.
		return password.length() >= 6 && password.length() <= 16;
	}

	/**
	 * Same result as isValidPassword.
	 */
	public static boolean isValidLength(String password) {
		return isValidPassword(password);
	}

	/**
	 * Same result as isValidPasswordChars.
	 */
	public static boolean isValidFormat(String password) {
		return isValidPasswordChars(password);
	}

	public static boolean isPhoneNumber(String phone) {
		return PHONE.matcher(phone).matches();
	}
}
