package com.brivovio.regwizard.web.json;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The week that the schedule calendar shows: the current week, from Monday.
 */
public class CalendarFacade {

	private final Calendar monday;

	public CalendarFacade() {
		monday = Calendar.getInstance();
		monday.setFirstDayOfWeek(Calendar.MONDAY);
		monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
	}

	/**
	 * The date (yyyy-MM-dd) of the given java.util.Calendar day constant in this week.
	 */
	public String getDate(int day) {
		Calendar date = (Calendar) monday.clone();
		date.add(Calendar.DATE, (day + 5) % 7);
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}
}
