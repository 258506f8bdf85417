/*
 * Declares three course lookups, each taking search text and a year term and returning a list of
 * courses.
 */
package com.brivovio.regwizard.search.lucene;

import com.brivovio.regwizard.schedule.course.Course;

import java.util.List;

public interface CourseTextSearchDao {
	public List<Course> listCourses(final String searchText, final String yearTerm);
	public List<Course> listCoursesByTitle(final String searchText, final String yearTerm);
	public List<Course> listCoursesByCourse(final String searchText, final String yearTerm);
}
