package com.brivovio.regwizard.schedule.course;

import com.brivovio.regwizard.util.Calendar;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * Represents a day of the week and the times that a class meets.
 */
public class DayTime implements Serializable {
	private int day; // Uses the day constants of java.util.Calendar
	private int order;
	private String startTime;
	private String endTime;
	private int istartTime;
	private int iendTime;

	public DayTime() {

	}

	private int convertTime(String time) {
		return Integer.valueOf(StringUtils.replace(time, ":", ""));
	}

	public DayTime(int day, String startTime, String endTime) {
		this.day = day;
		setOrder(day);
		this.startTime = startTime;
		this.endTime = endTime;
		this.istartTime = convertTime(startTime);
		this.iendTime = convertTime(endTime);
	}

	/**
	 * Returns true if the time range represented by this DayTime intercepts
	 * with the time range represented by other DayTime on the same day
	 * 
	 * A DayTime with day -1 never intercepts.
	 * 
	 * @param other
	 * @return true on an overlap
	 */
	public boolean intercepts(DayTime other) {
		boolean thisContains = ((istartTime <= other.istartTime) && (iendTime >= other.iendTime));
		boolean otherContains = ((istartTime >= other.istartTime) && (iendTime <= other.iendTime));
		boolean endOverlaps = ((istartTime <= other.istartTime)
				&& (iendTime <= other.iendTime) && iendTime > other.istartTime);
		boolean startOverlaps = ((istartTime >= other.istartTime)
				&& (iendTime >= other.iendTime) && other.iendTime > istartTime);

		boolean dayconflicts = (this.day == other.day);
		if (this.day == -1) {
			dayconflicts = false;
		}
		return dayconflicts
				&& (thisContains || otherContains || endOverlaps || startOverlaps);
	}
	
	public boolean sameTime(DayTime other){
		return ((this.istartTime == other.getistartTime()) && (this.iendTime == other.getiendTime()));
	}
	
	public boolean sameDay(DayTime other){
		return this.day == other.getDay();
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
		setOrder(day);
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
		this.istartTime = convertTime(startTime);
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
		this.iendTime = convertTime(endTime);
	}

	public int getiendTime() {
		return this.iendTime;
	}

	public int getistartTime() {
		return this.istartTime;
	}

	@Override
	public String toString() {
		return "DayTime [day=" + Calendar.resolveDay3Char(day) + ", startTime="
				+ startTime + ", endTime=" + endTime + "]";
	}

	/*
	 * Orders the busy time based on Monday, Tuesday, Wednesday, Thursday,
	 * Friday, Saturday, and Sunday Rather than the calendar constants
	 */
	public int getOrder() {
		return order;
	}

	private void setOrder(int order) {
		if (order == 1) {
			this.order = 6;
		} else {
			this.order = order - 2;
		}
	}
}
