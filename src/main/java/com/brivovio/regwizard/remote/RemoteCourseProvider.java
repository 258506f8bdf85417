/*
 * Contract for fetching course data for a ticket and node, and converting between that text and
 * RwCourse lists.
 */
package com.brivovio.regwizard.remote;

import com.brivovio.regwizard.model.RwCourse;

import java.util.List;

public interface RemoteCourseProvider {
	
	public String getCourseData(String ticket, String nodeId);	
	public List<RwCourse> parseCourses(String courseData);
	public String serializeCourses(List<RwCourse> courses);
	
}
