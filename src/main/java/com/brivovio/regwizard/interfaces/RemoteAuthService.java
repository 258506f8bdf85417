package com.brivovio.regwizard.interfaces;

/**
 * Interface definition for remote Authentication.
 *
 */
public interface RemoteAuthService {
	
	public String getUserId (String sisId);
	
}
