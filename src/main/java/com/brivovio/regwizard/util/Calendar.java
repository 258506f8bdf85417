package com.brivovio.regwizard.util;

/**
 * Short names of the day constants of java.util.Calendar.
 * A day that is not one of them (-1: a meeting with no time) has an empty name.
 */
public class Calendar {

	private static final String[] DAY_3CHAR = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	private static final String[] DAY_1CHAR = { "U", "M", "T", "W", "R", "F", "S" };

	private Calendar() {
	}

	public static String resolveDay3Char(int day) {
		return resolve(DAY_3CHAR, day);
	}

	public static String resolveDay1Char(int day) {
		return resolve(DAY_1CHAR, day);
	}

	private static String resolve(String[] names, int day) {
		if (day < java.util.Calendar.SUNDAY || day > java.util.Calendar.SATURDAY) {
			return "";
		}
		return names[day - java.util.Calendar.SUNDAY];
	}
}
