package com.brivovio.regwizard.schedule.course;

import com.brivovio.regwizard.util.Calendar;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The Session class represents an individual session, which corresponds to a
 * timeframe in which a class meets during a semester, given as Days/Day pairs
 * [ie Tuesday 1:10-12:00, etc]
 * 
 * Session also has these fields, which are not required, but are often present
 * in data:
 * 
 * startDate and endDate
 */
public class Session implements Serializable {
	private String sessionId;
	private String sisSessionId;
	/**
	 * Course.setSessions sets this to the session's position in its course's list.
	 */
	private Integer sessionIndex;

	private String professor;

	private String location;
	private String campus;

	private String deliveryType;

	private int availableSeats;
	private int totalSeats;

	/*
	 * startDate and endDate represent the start and end dates of the class.
	 * 
	 * Stored as text
	 */
	private String startDate = "";
	private String endDate = "";

	/*
	 * Title and description for what we want to call the session.
	 */
	private String title = "";
	private String description = "";

	private boolean allowConflict = false;

	/**
	 * The no-arg constructor leaves this null; toString and intercepts need it non-null.
	 */
	private List<DayTime> daytimes;

	/**
	 * The empty session constructor: strings are empty and counts are zero
	 */
	public Session() {
		this.sessionId = "";
		this.sisSessionId = "";
		this.sessionIndex = 0;
		this.professor = "";
		this.location = "";
		this.campus = "";
		this.deliveryType = "";
		this.availableSeats = 0;
		this.totalSeats = 0;
	}

	public Session(Session session) {
		this.sessionId = session.getSessionId();
		this.sisSessionId = session.getSisSessionId();
		this.sessionIndex = session.getSessionIndex();
		this.professor = session.getProfessor();
		this.location = session.getLocation();
		this.campus = session.getCampus();
		this.deliveryType = session.getDeliveryType();
		// The seat count goes through the setter so that negative values clamp to 0; totalSeats is
		// stored without any check.
		this.setAvailableSeats(session.getAvailableSeats());
		this.totalSeats = session.getTotalSeats();
		// The copy shares the same daytimes list as the source, so edits to the list show in both.
		this.daytimes = session.getDaytimes();
		this.endDate = session.endDate;
		this.startDate = session.startDate;
		this.title = session.title;
		this.description = session.getDescription();
		this.allowConflict = session.isAllowConflict();
	}

	public Session(String sessionId, List<DayTime> daytimes) {
		this.sessionId = sessionId;
		this.daytimes = daytimes;
		this.professor = "";
	}

	public Session(String sessionId, String sisSessionId, String professor,
			String location, String campus, String deliveryType,
			int availableSeats, int totalSeats, String startDate,
			String endDate, List<DayTime> daytimes) {
		this.sessionId = sessionId;
		this.sisSessionId = sisSessionId;
		this.professor = professor;
		this.location = location;
		this.campus = campus;
		this.deliveryType = deliveryType;
		this.setAvailableSeats(availableSeats);
		this.totalSeats = totalSeats;
		this.startDate = startDate;
		this.endDate = endDate;
		this.daytimes = daytimes;
	}

	public Session(String sessionId, String sisSessionId, String professor,
			int availableSeats, int totalSeats, List<DayTime> daytimes) {
		this.sessionId = sessionId;
		this.sisSessionId = sisSessionId;
		this.professor = professor;
		this.setAvailableSeats(availableSeats);
		this.totalSeats = totalSeats;
		this.daytimes = daytimes;
	}

	public Session(List<DayTime> daytimes) {
		this.daytimes = daytimes;
		this.professor = "";

	}

	public List<DayTime> getDaytimes() {
		return daytimes;
	}

	public void setDaytimes(List<DayTime> daytimes) {
		this.daytimes = daytimes;
	}

	/**
	 * Returns a string representation of the daytimes for this session.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (DayTime dayTime : daytimes) {
			// Writes one day:start-end line per daytime, separated by HTML line breaks.
			sb.append(Calendar.resolveDay3Char(dayTime.getDay()) + ":"
					+ dayTime.getStartTime() + "-" + dayTime.getEndTime()
					+ "<br />");
		}
		return sb.toString();
	}

	public String getString() {
		return toString();
	}

	/**
	 * Returns a SessionDecorator object for the Session.
	 * 
	 * @return the decorator for this session
	 */
	public SessionDecorator getSessionDecorator() {
		return SessionDecorator.getInstance(this);
	}

	/**
	 * This method will evaluate the underlying DaySet of the two sessions and
	 * return true if they conflict.
	 * 
	 * @param other
	 * @return true on a conflict
	 */
	public boolean intercepts(Session other) {

		// Date ranges are checked first. Only overlapping ranges, with neither session allowing
		// conflicts, go on to the pairwise day and time check.
		if (this.conflicts(other)) {
			for (DayTime t_dt : this.daytimes) {
				for (DayTime o_dt : other.getDaytimes()) {
					if (t_dt.intercepts(o_dt)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean conflicts(Session other) {
		// A session marked allowConflict never conflicts with anything, whichever side it is on.
		if (this.allowConflict || other.isAllowConflict()) {
			return false;
		}

		// Date values are not present. Return true to be safe
		if (StringUtils.isBlank(this.startDate)
				|| StringUtils.isBlank(this.endDate)
				|| StringUtils.isBlank(other.startDate)
				|| StringUtils.isBlank(other.endDate)) {
			return true;
		}

		// Dates are compared as plain strings, so this ordering holds only when the text sorts
		// like the date, as a fixed-width year-month-day form does.
		int st_st = startDate.compareTo(other.startDate);
		int ed_ed = endDate.compareTo(other.endDate);
		int ed_st = endDate.compareTo(other.startDate);
		int o_ed_st = other.endDate.compareTo(startDate);

		// Together the four cases equal closed-range overlap: this start <= other end and other
		// start <= this end.
		boolean thisContains = ((st_st <= 0) && (ed_ed >= 0));
		boolean otherContains = ((st_st >= 0) && (ed_ed <= 0));

		// Touching ends count as overlap: this running 1 to 3 and the other running 3 to 5 gives
		// ed_st = 0, so the result is true.
		boolean endOverlaps = ((st_st <= 0) && (ed_ed <= 0) && (ed_st >= 0));
		boolean startOverlaps = ((st_st >= 0) && (ed_ed >= 0) && (o_ed_st >= 0));

		return (thisContains || otherContains || endOverlaps || startOverlaps);
	}

	/**
	 * @return the sisSessionId
	 */
	public String getSisSessionId() {
		return sisSessionId;
	}

	/**
	 * @param sisSessionId
	 *            the sisSessionId to set
	 */
	public void setSisSessionId(String sisSessionId) {
		this.sisSessionId = sisSessionId;
	}

	/**
	 * @return the professor
	 */
	public String getProfessor() {
		return professor;
	}

	/**
	 * @param professor
	 *            the professor to set
	 */
	public void setProfessor(String professor) {
		this.professor = professor;
	}

	/**
	 * @return the availableSeats
	 */
	public int getAvailableSeats() {
		return availableSeats;
	}

	/**
	 * @param availableSeats
	 *            the availableSeats to set
	 */
	public void setAvailableSeats(int availableSeats) {
		// Negative counts are stored as 0; no upper bound against totalSeats is applied.
		if (availableSeats < 0) {
			this.availableSeats = 0;
		} else {
			this.availableSeats = availableSeats;
		}
	}

	/**
	 * @return the totalSeats
	 */
	public int getTotalSeats() {
		return totalSeats;
	}

	/**
	 * @param totalSeats
	 *            the totalSeats to set
	 */
	public void setTotalSeats(int totalSeats) {
		this.totalSeats = totalSeats;
	}

	/**
	 * @return the sessionIndex
	 */
	public Integer getSessionIndex() {
		return sessionIndex;
	}

	/**
	 * @param sessionIndex
	 *            the sessionIndex to set
	 */
	public void setSessionIndex(Integer sessionIndex) {
		this.sessionIndex = sessionIndex;
	}


	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId
	 *            the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return the campus
	 */
	public String getCampus() {
		return campus;
	}

	/**
	 * @param campus
	 *            the campus to set
	 */
	public void setCampus(String campus) {
		this.campus = campus;
	}

	/**
	 * @return the deliveryType
	 */
	public String getDeliveryType() {
		return deliveryType;
	}

	/**
	 * @param deliveryType
	 *            the deliveryType to set
	 */
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	/**
	 * Identity check; Session does not override equals, so equals is identity too.
	 */
	public boolean equalsPointer(Session other) {
		return this == other;
	}

	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the allowConflict
	 */
	public boolean isAllowConflict() {
		return allowConflict;
	}

	/**
	 * @param allowConflict
	 *            the allowConflict to set
	 */
	public void setAllowConflict(boolean allowConflict) {
		this.allowConflict = allowConflict;
	}
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
