/*
 * Unchecked exception carrying an optional message and cause, each constructor passing its
 * arguments straight to RuntimeException.
 */
package com.brivovio.regwizard.schedule;

public class CourseNotSelectedException extends RuntimeException {
	
	private static final long serialVersionUID = 3798168506010039014L;

	/**
	 * No-argument form leaves both message and cause null.
	 */
	public CourseNotSelectedException(){}

	public CourseNotSelectedException(String message, Throwable cause) {
		super(message, cause);
	}

	public CourseNotSelectedException(String message) {
		super(message);
	}

	public CourseNotSelectedException(Throwable cause) {
		super(cause);
	}

}
