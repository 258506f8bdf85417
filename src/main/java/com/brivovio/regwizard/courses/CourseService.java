/*
 * Declares course data access: registered or enrolled courses for a student id and year term, a
 * single course by department, number and term, and seat updates for a course's sessions.
 */
package com.brivovio.regwizard.courses;

import com.brivovio.regwizard.schedule.course.Course;
import com.brivovio.regwizard.schedule.course.Session;

import java.util.List;

public interface CourseService {

    public List<Course> loadRegisteredCourses(String sisid, String yearTerm);

    public List<Course> loadEnrolledCourses(String sisid, String yearTerm);

    public Course loadCourse(String dept, String number, String yearTerm);

    public List<Session> updateSeating(List<Session> sessions, String dept, String number, String strm);

}
