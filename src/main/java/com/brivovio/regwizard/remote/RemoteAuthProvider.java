/*
 * Contract for turning a remote ticket into a user identifier.
 */
package com.brivovio.regwizard.remote;

public interface RemoteAuthProvider {
	
	public String authorizeTicket(String ticket);
	
}
