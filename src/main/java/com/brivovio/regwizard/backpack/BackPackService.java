package com.brivovio.regwizard.backpack;

import com.brivovio.regwizard.schedule.course.Course;

public interface BackPackService {

	/**
	 * Fill the backpack with the class content for the given
	 * course and year term.
	 *
	 * @param userId
	 * @param yearTerm
	 * @param course
	 * @return
	 */
	public boolean fillBackPack(String userId, String yearTerm, Course course);
}
