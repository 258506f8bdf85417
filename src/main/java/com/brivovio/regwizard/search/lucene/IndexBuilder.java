/*
 * Defines field-name constants, each equal to its own name, and declares buildIndex, which takes a
 * path and returns a boolean.
 */
package com.brivovio.regwizard.search.lucene;

public interface IndexBuilder {
	
	/**
	 * Implementations that write and query the index use these shared names, so renaming one
	 * changes the field it refers to.
	 */
	public static final String COURSE_TITLE = "COURSE_TITLE";
	public static final String COURSE_TERM = "COURSE_TERM";
	public static final String COURSE_ID = "COURSE_ID";
	public static final String COURSE_CLASS = "COURSE_CLASS";

	public static final String COURSE_NO = "COURSE_NO";
	public static final String COURSE_DEPT = "COURSE_DEPT";
	
	public static final String COURSE_TERM_NA = "COURSE_TERM_NA";
	public static final String SEARCHABLE = "SEARCHABLE";	
	public static final String COURSE_WILDCARD = "COURSE_WILDCARD";
	public static final String SEARCHABLE_COURSE = "SEARCHABLE_COURSE";
	
	public boolean buildIndex(String path);
}
