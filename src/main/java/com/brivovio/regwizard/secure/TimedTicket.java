package com.brivovio.regwizard.secure;

/**
 * The user a ticket was generated for, and when.
 */
public class TimedTicket {

	private final String userId;
	private final long time;

	public TimedTicket(String userId, long time) {
		this.userId = userId;
		this.time = time;
	}

	public String getUserId() {
		return userId;
	}

	public long getTime() {
		return time;
	}
}
