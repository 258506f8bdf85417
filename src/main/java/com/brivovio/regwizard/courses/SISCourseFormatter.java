package com.brivovio.regwizard.courses;

/**
 * Interface for getting the course dept and number formatted for a
 * particular SIS instruction set.
 *
 */
public interface SISCourseFormatter {
	/**
	 * Take in a course department string and format it to the
	 * correct SIS format.
	 *
	 * @param dept
	 * @return
	 */
	public String formatCourseDept(String dept);

	/**
	 * Take in a course number string and format it to the
	 * correct SIS format.
	 *
	 * @param number
	 * @return
	 */
	public String formatCourseNumber(String number);

	/**
	 * Read the Admin collection and parse the new formatting values.  This
	 * method should be called after making any changes to the formatting
	 * values in the Admin collection.
	 */
	public void parseNewFormattingValues();
}
