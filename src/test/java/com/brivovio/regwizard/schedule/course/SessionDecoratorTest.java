/*
 * Checks that a session's decorator merges meetings that share a start and end into one entry with
 * 12-hour times and day letters in week order, both as plain strings and as an HTML table.
 */
package com.brivovio.regwizard.schedule.course;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class SessionDecoratorTest {

	@Test
	public void formatsMeetingsGroupedByTime() {
		Session session = new Session("1", new ArrayList<DayTime>(Arrays.asList(
				new DayTime(Calendar.FRIDAY, "9:00", "9:50"), new DayTime(Calendar.TUESDAY, "13:00", "14:15"),
				new DayTime(Calendar.MONDAY, "9:00", "9:50"), new DayTime(Calendar.WEDNESDAY, "9:00", "9:50"))));
		SessionDecorator decorator = session.getSessionDecorator();

		// The Friday, Monday and Wednesday 9:00 meetings merge into one entry lettered MWF
		// although they were given out of order; Tuesday at 13:00 shows as 1:00 pm with letter T.
		assertEquals(Arrays.asList("9:00 am-9:50 am MWF", "1:00 pm-2:15 pm T"), decorator.getSimpleFormat());
		assertEquals("<table class=\"tb-simple\">"
				+ "<tr><td class=\"td-simple simple-time\">9:00 am-9:50 am</td><td class=\"td-simple simple-day\">MWF</td></tr>"
				+ "<tr><td class=\"td-simple simple-time\">1:00 pm-2:15 pm</td><td class=\"td-simple simple-day\">T</td></tr>"
				+ "</table>", decorator.getHtmlFormat());
	}
}
