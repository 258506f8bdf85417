/*
 * Holds the form state for a student's busy periods: the saved Busy collection, one BusyTime being
 * added and one being edited, each with its own error list. validate checks a candidate against
 * its own fields, the chosen sessions of the schedule's courses, and the busy times already held,
 * writing messages into the matching list for the page to show. saveEditBusyTime keeps a copy of
 * an edit so restoreGoodEditBusyTime can put it back after a failed change.
 */
package com.brivovio.regwizard.web.command;

import com.brivovio.regwizard.model.RwBusyTime;
import com.brivovio.regwizard.model.RwUser;
import com.brivovio.regwizard.schedule.Schedule;
import com.brivovio.regwizard.schedule.course.Busy;
import com.brivovio.regwizard.schedule.course.BusyTime;
import com.brivovio.regwizard.schedule.course.Course;
import com.brivovio.regwizard.schedule.course.DayTime;
import com.brivovio.regwizard.schedule.course.Session;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * BusyTimes are "Busy Periods" time periods that a student wishes to
 * indicate that they are not available for sections of a course
 * these are NOT courses - like a work schedule etc.
 * 
 * Busy periods reflect "other" non-course activity.
 */
public class BusyTimeCommand implements Serializable 
{
	private static final long serialVersionUID = -3317483334151835908L;

	// busy Times are not set in a course
	// and only represent time blocks that some
	// time that this person might not be available
	private Busy busyTimes;
	/**
	 * Form-backing object for the add box; createDefaultNewBusyTime replaces it with a fresh 8:00
	 * to 9:00 entry.
	 */
	private BusyTime newBusyTime;
	private BusyTime editBusyTime;
	/**
	 * Validation writes into these lists in place, so replacing them through the setters changes
	 * where later errors go.
	 */
	private List<String> newBusyTimeErrors = new ArrayList<String>();
	private List<String> editBusyTimeErrors = new ArrayList<String>();
	
	// to send to edit box when we save one
	private BusyTime saveEditBusyTime;

	public BusyTimeCommand()
	{
	}
	
	// errors for page refresh. When validation checks fails,
	// put the errors here, send back to the page
	public List<String> getNewBusyTimeErrors() {
		return newBusyTimeErrors;
	}
	
	public void setNewBusyTimeErrors(List<String> newBusyTimeError) {
		this.newBusyTimeErrors = newBusyTimeError;
	}
	
	public List<String> getEditBusyTimeErrors() {
		return editBusyTimeErrors;
	}
	
	public void setEditBusyTimeErrors(List<String> editBusyTimeError) {
		this.editBusyTimeErrors = editBusyTimeError;
	}
	
	public Busy getBusy() {
		return busyTimes;
	}
	
	public void setBusy(Busy busyTimes) {
		this.busyTimes = busyTimes;
	}
	
	public BusyTime getNewBusyTime() {
		return newBusyTime;
	}
	
	public void setNewBusyTime(BusyTime newBusyTime) {
		this.newBusyTime = newBusyTime;
	}
	
	public BusyTime getEditBusyTime() {
		return editBusyTime;
	}
	
	public void setEditBusyTime(BusyTime editTimeBlock) {
		this.editBusyTime = editTimeBlock;
	}
	
	// used when saving a time block
	public RwBusyTime timeBlockAsRwBusyTime(BusyTime timeBlock, RwUser user, String yearTerm) {
		RwBusyTime rTime = timeBlock.getRwBusyTime();
		rTime.setRwuser(user);
		rTime.setYearterm(yearTerm);
		return rTime;
	}
	
	
	public void validateEditBusyTime(Schedule schedule) {
		validate(editBusyTime, editBusyTimeErrors, schedule);
	}
	
	public void validateAddBusyTime(Schedule schedule) {
		validate(newBusyTime, newBusyTimeErrors, schedule);
	}
	
	/**
	 * The list is cleared first, so each call reports only the current candidate; every check runs
	 * and several messages can be added together.
	 */
	private void validate(BusyTime toValidate, 
			              List<String> errorList, 
			              Schedule schedule) {
		
		// start fresh
		errorList.clear();
		
		if (StringUtils.isBlank(toValidate.getLabel())) {
			errorList.add("Description is required");
		}
		
		if (toValidate.getLabel().length() > 50) {
			errorList.add("Description can not be more then 50 char.");
		}
		
		boolean hasDay = false;
		for (int i = 0; i < toValidate.getDays().length; i++) {
			if (toValidate.getDays()[i].isChecked()) {
				hasDay = true;
			}
		}
		
		if (!hasDay) {
			errorList.add("At least one day must be selected");
		}
		
		// Times are compared only when both are filled in and the block is not all day; removing
		// the colon makes "8:00" 800 and "9:00" 900, so 900 > 800 passes, while equal times fail,
		// and text that is not digits after removal throws NumberFormatException.
		if (StringUtils.isNotBlank(toValidate.getStartTime()) &&
		    StringUtils.isNotBlank(toValidate.getEndTime()) &&
		    !toValidate.getIsAllDay())
		{			
			int startTime = Integer.valueOf(StringUtils.remove(toValidate.getStartTime(), ":"));
			int endTime = Integer.valueOf(StringUtils.remove(toValidate.getEndTime(), ":"));
			if (endTime<= startTime) {
				errorList.add("End time must be later than start time");
			}
			
		}
		
		// Only courses with a chosen session are checked; the loops keep going after a hit, but at
		// most one course-conflict message is added.
		List<Course> courses = schedule.getCourses();
		boolean courseConflict = false;
		for (Course course : courses) {
			if (course.getChosenSession() != null) {
				Session chosenSession = course.getChosenSession();
				List<DayTime> sessionTimes = chosenSession.getDaytimes();
				for (DayTime time : sessionTimes) {
					if (toValidate.intercepts(time)) {
						courseConflict = true;
					}
				}
			}
		}
		if (courseConflict) {
			errorList.add("Conflicts with a course on your schedule");
		}
		
		boolean busyTimeConflict = false;
		// setBusy must have been called before validation, since the loop reads busyTimes
		// directly.
		for (BusyTime busyTime :  busyTimes.getBusyTimes()) {
			if (toValidate.intercepts(busyTime)) {
				busyTimeConflict = true;
			}
		}
		if (busyTimeConflict) {
			errorList.add("Conflicts with an existing busy time");
		}
		
	}

	public void createDefaultNewBusyTime() {
		BusyTime b = new BusyTime();
		b.setStartTime("8:00");
		b.setEndTime("9:00");
		setNewBusyTime(b);
		
		getNewBusyTimeErrors().clear();
		
	}

	public void setSaveEditBusyTime(BusyTime clone) {
		saveEditBusyTime = clone;
	}

	public BusyTime getSaveEditBusyTime() {		
		return saveEditBusyTime;
	}

	/**
	 * Requires setSaveEditBusyTime to have been called; the saved copy becomes the edit target
	 * again and its days, times, all-day flag and label are copied onto bt.
	 */
	public void restoreGoodEditBusyTime(BusyTime bt) {		
		this.editBusyTime = saveEditBusyTime;
		bt.setDays(editBusyTime.getDays());
		bt.setEndTime(editBusyTime.getEndTime());	
		bt.setIsAllDay(editBusyTime.getIsAllDay());
		bt.setLabel(editBusyTime.getLabel());
		bt.setStartTime(editBusyTime.getStartTime());	
	}
}
