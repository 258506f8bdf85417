/*
 * Builds one calendar meeting by dating a DayTime's day in the CalendarFacade week, then writes it
 * as a JSON object under a caller-given id.
 */
package com.brivovio.regwizard.web.json;

import com.brivovio.regwizard.schedule.course.DayTime;

import org.apache.commons.lang.StringUtils;

/**
 * One meeting on the schedule calendar, written as a JSON object.
 */
public class Event {

	/**
	 * Defaults to empty, so toJSONString writes an empty title when setTitle is never called.
	 */
	private String title = "";
	private String start;
	private String end;

	private Event(String start, String end) {
		this.start = start;
		this.end = end;
	}

	public static Event getInstance(DayTime dayTime, CalendarFacade calendarFacade) {
		String date = calendarFacade.getDate(dayTime.getDay());
		// toIsoTime reads times as hhmm integers: 930 becomes 09:30:00 and 1415 becomes 14:15:00.
		return new Event(date + "T" + toIsoTime(dayTime.getistartTime()), date + "T" + toIsoTime(dayTime.getiendTime()));
	}

	private static String toIsoTime(int time) {
		return String.format("%02d:%02d:00", time / 100, time % 100);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String toJSONString(int id) {
		// Backslashes are escaped before quotes, so the backslashes added for quotes are not
		// doubled; start and end are written unescaped.
		return "{\"id\":" + id + ",\"title\":\"" + StringUtils.replace(StringUtils.replace(title, "\\", "\\\\"), "\"", "\\\"") + "\",\"start\":\"" + start
				+ "\",\"end\":\"" + end + "\",\"allDay\":false}";
	}
}
