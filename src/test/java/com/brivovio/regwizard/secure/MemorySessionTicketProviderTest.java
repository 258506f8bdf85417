/*
 * Checks that a ticket from MemorySessionTicketProvider yields its user on the first lookup only,
 * that an unknown ticket yields null, and that with a timeout of -1 even a fresh ticket is
 * refused.
 */
package com.brivovio.regwizard.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MemorySessionTicketProviderTest {

	@Test
	public void ticketAuthenticatesOnceToItsUserWithinTheTimeout() {
		MemorySessionTicketProvider provider = new MemorySessionTicketProvider();
		provider.init();
		String ticket = provider.generateTicket("student1");
		assertEquals("student1", provider.authenticTicket(ticket).getUserId());
		// The second lookup of the same ticket gives null, so a successful lookup uses the ticket
		// up.
		assertNull(provider.authenticTicket(ticket));
		assertNull(provider.authenticTicket("unknown"));

		provider.setTimeout(-1);
		assertNull(provider.authenticTicket(provider.generateTicket("student1")));
	}
}
