/*
 * Tests Busy and BusyTime, the schedule's blocked times: conversion to and from the stored
 * RwBusyTime with its day rows, keeping only the user's current term, lookup and removal by id,
 * the validation messages for a new busy time, and calendar event export. The rwBusyTime helper
 * builds a stored busy time labelled Work with one day row for each given Calendar day constant.
 */
package com.brivovio.regwizard.schedule.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivovio.regwizard.CurrentUser;
import com.brivovio.regwizard.model.RwBusyTime;
import com.brivovio.regwizard.model.RwBusyTimeDay;
import com.brivovio.regwizard.model.RwBusyTimeDayId;
import com.brivovio.regwizard.model.RwUser;
import com.brivovio.regwizard.schedule.Schedule;
import com.brivovio.regwizard.schedule.ScheduleTest;
import com.brivovio.regwizard.web.command.BusyTimeCommand;
import com.brivovio.regwizard.web.command.UserCommand;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;

public class BusyTest {

	static RwBusyTime rwBusyTime(Integer id, String yearTerm, String start, String end, int... days) {
		RwBusyTime time = new RwBusyTime();
		time.setId(id);
		time.setYearterm(yearTerm);
		time.setLabel("Work");
		time.setStarttime(start);
		time.setEndtime(end);
		for (int day : days) {
			time.getDays().add(new RwBusyTimeDay(new RwBusyTimeDayId(time, day)));
		}
		return time;
	}

	@Test
	public void busyTimeKeepsDaysAndTimesBothWays() {
		// Converting to BusyTime and back must keep id, label, times and days; the days are
		// compared as a set so the test does not depend on their order.
		RwBusyTime back = new BusyTime(rwBusyTime(7, "2026FA", "13:00", "15:00", Calendar.MONDAY, Calendar.WEDNESDAY))
				.getRwBusyTime();
		assertEquals(Integer.valueOf(7), back.getId());
		assertEquals("Work", back.getLabel());
		assertEquals("13:00", back.getStarttime());
		assertEquals("15:00", back.getEndtime());
		Set<Integer> days = new HashSet<Integer>();
		for (RwBusyTimeDay day : back.getDays()) {
			days.add(day.getId().getDay());
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY)), days);
	}

	@Test
	public void busyOfAUserKeepsTheCurrentTermOnly() {
		RwUser user = new RwUser();
		user.setId(3);
		user.setYearTerm("2026FA");
		user.getBusyTimes().add(rwBusyTime(1, "2026FA", "8:00", "9:00", Calendar.TUESDAY));
		user.getBusyTimes().add(rwBusyTime(2, "2027SP", "8:00", "9:00", Calendar.TUESDAY));
		UserCommand command = new UserCommand();
		command.setCurrentUser(new CurrentUser(user));

		// Of the user's two busy times, only the one whose term matches the user's current term is
		// kept.
		Busy busy = new Busy(command);
		assertEquals(1, busy.getSize());
		assertEquals(Integer.valueOf(1), busy.getBusyTimes().get(0).getId());
	}

	@Test
	public void removeAndFindPassOverANewBusyTimeWithoutAnId() {
		Busy busy = new Busy(new HashSet<RwBusyTime>(Arrays.asList(
				rwBusyTime(7, "2026FA", "13:00", "15:00", Calendar.MONDAY))));
		// The new busy time has a null id, so lookup and removal by id must pass over it without
		// failing; 8 matches nothing, while 7 removes the stored one and leaves the new one.
		busy.addBusyTime(new BusyTime(rwBusyTime(null, "2026FA", "8:00", "9:00", Calendar.TUESDAY)));
		assertNull(busy.findBusyTime(8));
		assertFalse(busy.removeBusyTime(8));
		assertTrue(busy.removeBusyTime(7));
		assertEquals(1, busy.getSize());
	}

	@Test
	public void validateAddBusyTimeGivesEachMessage() {
		Schedule schedule = new Schedule();
		schedule.addCourse(new Course("Calculus", "MATH", "101"));
		((Course) schedule.getCourses().get(0)).setChosenSession(
				ScheduleTest.session("1", new DayTime(Calendar.FRIDAY, "10:00", "10:50")));
		BusyTimeCommand command = new BusyTimeCommand();
		command.setBusy(new Busy(new HashSet<RwBusyTime>(Arrays.asList(
				rwBusyTime(7, "2026FA", "13:00", "15:00", Calendar.MONDAY)))));

		// An empty label, no day and an end before the start give all three messages in this
		// order. The helper creates a new default busy time on each call before setting its
		// fields.
		assertEquals(Arrays.asList("Description is required", "At least one day must be selected",
				"End time must be later than start time"), validate(command, schedule, "", "9:00", "8:00"));
		// Day index 4 is Friday; 10:30 to 11:00 overlaps the course meeting 10:00 to 10:50 that
		// day.
		assertEquals(Arrays.asList("Conflicts with a course on your schedule"),
				validate(command, schedule, "Gym", "10:30", "11:00", 4));
		// Monday 14:00 to 16:00 overlaps the stored Work time of 13:00 to 15:00.
		assertEquals(Arrays.asList("Conflicts with an existing busy time"),
				validate(command, schedule, "Gym", "14:00", "16:00", 0));
		// 15:00 is exactly when Work ends, and the Friday course is over by 10:50, so no message
		// is given.
		assertTrue(validate(command, schedule, "Gym", "15:00", "16:00", 0, 4).isEmpty());
	}

	private static List<String> validate(BusyTimeCommand command, Schedule schedule, String label, String start,
			String end, int... dayIndexes) {
		command.createDefaultNewBusyTime();
		BusyTime time = command.getNewBusyTime();
		time.setLabel(label);
		time.setStartTime(start);
		time.setEndTime(end);
		for (int index : dayIndexes) {
			time.getDays()[index].setChecked(true);
		}
		command.validateAddBusyTime(schedule);
		return command.getNewBusyTimeErrors();
	}

	@Test
	public void exportsEachDayOfEachBusyTimeAsAnEvent() {
		Busy busy = new Busy(new HashSet<RwBusyTime>(Arrays.asList(
				rwBusyTime(7, "2026FA", "13:00", "15:00", Calendar.MONDAY, Calendar.THURSDAY))));
		// Each day of a busy time becomes one event, numbered from the given start index and
		// titled busy_ plus its label; Monday and Thursday give two events and leave the index at
		// 3.
		JSONArray events = new JSONArray("[" + busy.exportJSONString(1) + "]");
		assertEquals(2, events.length());
		assertEquals("busy_Work", events.getJSONObject(1).getString("title"));
		assertTrue(events.getJSONObject(1).getString("start").endsWith("T13:00:00"));
		assertEquals(3, busy.getCalendarIndex());
		// A start index other than 1 makes the output begin with a comma, while the export from
		// index 1 above parses once wrapped in brackets.
		assertTrue(busy.exportJSONString(3).startsWith(","));
	}
}
