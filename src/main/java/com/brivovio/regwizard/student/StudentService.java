/*
 * Student lookups: registration eligibility, advisor holds, first registration day, and a name
 * lookup by id.
 */
package com.brivovio.regwizard.student;

import com.brivovio.regwizard.CurrentUser;

public interface StudentService {

	boolean eligibleToRegister(CurrentUser currentUser);
	boolean isAdvisorHolds(CurrentUser currentUser);
	String getFirstDayToRegister(CurrentUser currentUser);
	String getStudentName(String studentId);
}
