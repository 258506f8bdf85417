/*
 * Issues random tickets for a user id and redeems each one at most once within a timeout, keeping
 * issued tickets in an in-memory map that both calls share. init must run before either call,
 * since it creates the map and the random source.
 */
package com.brivovio.regwizard.secure;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

public class MemorySessionTicketProvider implements SessionTicketProvider {
	private static final Logger logger = Logger.getLogger(MemorySessionTicketProvider.class);
	
	private SecureRandom secureRandom;
	private Map<String, TimedTicket> sessions;
	/**
	 * Largest accepted age in milliseconds between issue and redemption; a ticket redeemed exactly
	 * 25000 ms after issue is still accepted.
	 */
	private long timeout = 25000;


	@Override
	public TimedTicket authenticTicket(String ticket) {
		// one remove, so that a ticket is redeemed once
		TimedTicket tt = sessions.remove(ticket);
		if (tt != null) {
			// An expired ticket has already been removed above, so a late attempt also leaves it
			// unusable afterwards.
			if ((System.currentTimeMillis() - tt.getTime()) <= timeout) {
				return tt;
			} else {
				logger.debug("TimedTicket timeout reached");
				return null;
			}
		}
		return null;
	}

	@Override
	public String generateTicket(String userId) {
		byte[] bytes = new byte[16];
		secureRandom.nextBytes(bytes);
		// hex-encode so no random bits are lost to charset decoding
		StringBuilder ticketBuilder = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// 16 bytes give 32 hex characters; a negative byte such as -1 formats as "ff", not as
			// a sign-extended value.
			ticketBuilder.append(String.format("%02x", b));
		}
		String ticket = ticketBuilder.toString();
		sessions.put(ticket, new TimedTicket(userId, System.currentTimeMillis()));
		return ticket;
	}

	@PostConstruct
	public void init() {
		// Synchronized so that concurrent put and remove calls from different callers don't
		// corrupt the map.
		sessions = Collections.synchronizedMap(new HashMap<String, TimedTicket>());
		try {
			secureRandom = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			// fall back to the default SecureRandom algorithm
			secureRandom = new SecureRandom();
		}
	}
	
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

}
