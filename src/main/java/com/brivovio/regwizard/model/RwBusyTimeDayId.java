/*
 * A composite identifier that pairs a busy time with a day number. Two identifiers are equal when
 * both parts are equal.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;

/**
 * RwBusyTimeDay Id.
 */
public class RwBusyTimeDayId implements Serializable {

	private RwBusyTime busyTime;

	private Integer day;

	public RwBusyTimeDayId() {
	}

	public RwBusyTimeDayId(RwBusyTime busyTime, Integer day) {
		this.busyTime = busyTime;
		this.day = day;
	}

	public RwBusyTime getBusyTime() {
		return this.busyTime;
	}

	public void setBusyTime(RwBusyTime busyTime) {
		this.busyTime = busyTime;
	}

	public Integer getDay() {
		return this.day;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof RwBusyTimeDayId)) {
			return false;
		}
		RwBusyTimeDayId castOther = (RwBusyTimeDayId) other;

		// Each part matches if both references are the same, which covers both being null, or if
		// both are non-null and equal.
		return ((this.getBusyTime() == castOther.getBusyTime()) || (this.getBusyTime() != null
				&& castOther.getBusyTime() != null && this.getBusyTime().equals(castOther.getBusyTime()))) && ((
				this.getDay() == castOther.getDay()) || (this.getDay() != null && castOther.getDay() != null && this
				.getDay().equals(castOther.getDay())));
	}

	/**
	 * A null part contributes 0, so identifiers that are equal under equals always produce the
	 * same hash.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + (getBusyTime() == null ? 0 : this.getBusyTime().hashCode());
		result = 37 * result + (getDay() == null ? 0 : this.getDay().hashCode());
		return result;
	}
}
