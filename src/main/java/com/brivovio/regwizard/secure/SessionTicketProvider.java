/*
 * Issues a ticket string for a user id and turns tickets back into TimedTicket objects.
 */
package com.brivovio.regwizard.secure;

public interface SessionTicketProvider {

	public String generateTicket(String userId);
	public TimedTicket authenticTicket(String ticket);
}
