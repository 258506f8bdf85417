/*
 * Tests Schedule: that a deserialized schedule still keeps its courses in order, time conflicts
 * between sessions and against busy times, lookups in the registered and enrolled lists, and
 * export of sessions as calendar event JSON. The static helpers build a course with one chosen
 * session from meeting times and are also used by other tests. The fixed courses have known edges:
 * MATH meets 9:00 to 9:50 on Monday and Wednesday, CHEM overlaps it on Monday, and HIST starts on
 * Wednesday exactly when MATH ends.
 */
package com.brivovio.regwizard.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovio.regwizard.schedule.course.Busy;
import com.brivovio.regwizard.schedule.course.BusyTime;
import com.brivovio.regwizard.schedule.course.Course;
import com.brivovio.regwizard.schedule.course.DayTime;
import com.brivovio.regwizard.schedule.course.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ScheduleTest {

	/**
	 * Builds a course whose chosen session holds the given meetings; with no meetings the session
	 * gets an empty list.
	 */
	public static Course course(String dept, String number, String sessionId, DayTime... times) {
		Course course = new Course();
		course.setDept(dept);
		course.setNumber(number);
		course.setChosenSession(session(sessionId, times));
		return course;
	}

	public static Session session(String sessionId, DayTime... times) {
		Session session = new Session();
		session.setSessionId(sessionId);
		// Copied into an ArrayList because Arrays.asList gives a fixed-size list that cannot grow
		// or shrink.
		session.setDaytimes(new ArrayList<DayTime>(Arrays.asList(times)));
		return session;
	}

	static final Course MATH = course("MATH", "101", "1", new DayTime(Calendar.MONDAY, "9:00", "9:50"),
			new DayTime(Calendar.WEDNESDAY, "9:00", "9:50"));
	static final Course OVERLAPS = course("CHEM", "110", "2", new DayTime(Calendar.MONDAY, "9:30", "10:20"));
	static final Course TOUCHES = course("HIST", "120", "3", new DayTime(Calendar.WEDNESDAY, "9:50", "10:40"));

	@Test
	public void aRestoredScheduleStillSortsItsCourses() throws Exception {
		Schedule schedule = new Schedule();
		schedule.addCourse(course("MATH", "101", "1"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(schedule);
		Schedule restored = (Schedule) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		restored.addCourse(course("CHEM", "110", "2"));
		assertEquals("CHEM", restored.getCourseArray()[0].getDept());
		assertEquals("MATH", restored.getCourseArray()[1].getDept());
	}

	@Test
	public void overlappingSessionsConflictAndTouchingOnesDoNot() {
		Schedule schedule = new Schedule();
		schedule.addCourse(MATH);
		// MATH 9:00 to 9:50 and CHEM 9:30 to 10:20 on Monday share 20 minutes and conflict; HIST
		// at 9:50 on Wednesday only touches MATH's end, so an end equal to a start is no conflict.
		// An empty Busy adds no blocked times.
		assertTrue(schedule.courseConflicts(OVERLAPS.getChosenSession(), new Busy()));
		assertFalse(schedule.courseConflicts(TOUCHES.getChosenSession(), new Busy()));

		schedule.addCourse(TOUCHES);
		assertFalse(schedule.timeConflictExists());
		// timeConflictExists compares the courses already on the schedule with each other; adding
		// the overlapping course turns it true.
		schedule.addCourse(OVERLAPS);
		assertTrue(schedule.timeConflictExists());
	}

	@Test
	public void busyTimeOverASessionConflicts() {
		BusyTime work = new BusyTime();
		work.setId(1);
		work.setStartTime("10:00");
		work.setEndTime("11:00");
		// Index 2 of the days array is Wednesday, so the array starts with Monday at index 0.
		work.getDays()[2].setChecked(true); // Wednesday
		Busy busy = new Busy();
		busy.addBusyTime(work);
		// The busy hour 10:00 to 11:00 on Wednesday overlaps HIST 9:50 to 10:40; CHEM meets only
		// on Monday, so it is clear.
		assertTrue(new Schedule().courseConflicts(TOUCHES.getChosenSession(), busy));
		assertFalse(new Schedule().courseConflicts(OVERLAPS.getChosenSession(), busy));
	}

	@Test
	public void courseAlreadyRegisteredOrEnrolledIsFound() {
		Schedule schedule = new Schedule();
		// Lookups match on department and number only: the titles differ and the trailing space of
		// the enrolled CHEM entry is ignored.
		schedule.setRegisteredCourses(Arrays.asList(new Course("", "MATH", "101")));
		schedule.setEnrolledCourses(Arrays.asList(new Course("", "CHEM ", "110")));
		assertTrue(schedule.courseAlreadyRegistered(new Course("Calculus", "MATH", "101")));
		assertTrue(schedule.courseAlreadyRegistered(new Course("Chemistry", "CHEM", "110")));
		assertFalse(schedule.courseAlreadyRegistered(new Course("History", "HIST", "120")));
	}

	@Test
	public void exportsTimedAndTimelessSessionsAsEvents() {
		Schedule schedule = new Schedule();
		schedule.addCourse(MATH);
		// Day -1 marks a meeting with no time; it goes to the separate no-time export instead of
		// the timed events.
		schedule.addCourse(course("ART", "200", "4", new DayTime(-1, "0:00", "0:00")));

		// The export is a comma-joined list of objects without brackets, so it is wrapped in [] to
		// parse.
		JSONArray events = new JSONArray("[" + schedule.exportJSONString() + "]");
		assertEquals(2, events.length());
		JSONObject monday = events.getJSONObject(0);
		// The first event gets id 1; after the two MATH meetings getCalendarIndex is 3, the next
		// id to give out.
		assertEquals(1, monday.getInt("id"));
		assertEquals("MATH101", monday.getString("title"));
		assertTrue(monday.getString("start").endsWith("T09:00:00"));
		assertTrue(monday.getString("end").endsWith("T09:50:00"));
		assertFalse(monday.getBoolean("allDay"));
		assertEquals(3, schedule.getCalendarIndex());

		JSONArray timeless = new JSONArray("[" + schedule.exportNoTimeJSONString() + "]");
		assertEquals(1, timeless.length());
		assertEquals("ART200", timeless.getJSONObject(0).getString("title"));
	}
}
