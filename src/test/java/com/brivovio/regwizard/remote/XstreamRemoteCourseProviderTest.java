/*
 * Round-trips courses through the XStream provider's serialize and parse, and checks that blank
 * input gives no courses and that course equality ignores trailing spaces in department and
 * number.
 */
package com.brivovio.regwizard.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivovio.regwizard.model.RwCourse;
import com.brivovio.regwizard.model.RwUser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class XstreamRemoteCourseProviderTest {

	@Test
	public void serializedCoursesParseBackAndBlankDataGivesNone() {
		XstreamRemoteCourseProvider provider = new XstreamRemoteCourseProvider();
		// init is called before the first serialize or parse.
		provider.init();
		RwUser user = new RwUser();
		user.setUserName("student1");
		List<RwCourse> courses = Arrays.asList(new RwCourse(null, user, "S1", "MATH", "101", "02", "2026FA"),
				new RwCourse(null, user, "S1", "CHEM", "110", "", "2026FA"));

		String data = provider.serializeCourses(courses);
		assertTrue(data.contains("<course>"));
		List<RwCourse> parsed = provider.parseCourses(data);
		// The parsed list equals the original, including the course with an empty session id, and
		// keeps the nested user with its name.
		assertEquals(courses, parsed);
		assertEquals("02", parsed.get(0).getSessionid());
		assertEquals("student1", parsed.get(0).getRwuser().getUserName());

		assertTrue(provider.parseCourses(" ").isEmpty());

		// the same course, padded as the SIS sends it
		RwCourse padded = new RwCourse(null, user, "S1", "MATH ", "101 ", "02", "2026FA");
		// The set holding both courses ends up with one element, so equals and hashCode treat
		// "MATH " and "101 " as the same course as MATH 101.
		assertEquals(1, new HashSet<RwCourse>(Arrays.asList(courses.get(0), padded)).size());
	}
}
