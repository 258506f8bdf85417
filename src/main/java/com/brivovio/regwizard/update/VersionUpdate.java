package com.brivovio.regwizard.update;

public interface VersionUpdate {
	// Return codes for version updates
	public static final int SUCCESS = 0;
	public static final int ERROR = -1;
	public static final int INCOMPLETE = 2;

	// Runs the update.  return status is one of the codes listed above.
	public int updateVersion();
	
	public String getVersion();
	
	public String getAppKey(); 
	
	public String getName();
}
