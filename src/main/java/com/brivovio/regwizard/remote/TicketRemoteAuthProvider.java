/*
 * Authorizes a ticket by passing it to the injected RemoteAuthService and returning the user id
 * that service reports. The service must be supplied through the setter before authorizeTicket is
 * called.
 */
package com.brivovio.regwizard.remote;

import com.brivovio.regwizard.interfaces.RemoteAuthService;

public class TicketRemoteAuthProvider implements RemoteAuthProvider {
	
	private RemoteAuthService remoteAuthService;

	public String authorizeTicket(String ticket) {
		return remoteAuthService.getUserId(ticket);
	}

	public RemoteAuthService getRemoteAuthService() {
		return remoteAuthService;
	}

	public void setRemoteAuthService(RemoteAuthService remoteAuthService) {
		this.remoteAuthService = remoteAuthService;
	}

}
