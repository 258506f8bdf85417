/*
 * Runs an update step by calling the inherited runUpdateScripts and turning its result into the
 * SUCCESS or ERROR code; name, version and appKey are plain properties set from outside.
 */
package com.brivovio.regwizard.update;

/**
 * A version update that runs the SQL scripts of its database type.
 */
public class ScriptVersionUpdate extends BaseVersionUpdate implements VersionUpdate {

	private String name;
	private String version;
	private String appKey;

	public int updateVersion() {
		try {
			// Only a zero result counts as success; any other value, or an exception, which is
			// logged with the version, gives ERROR, so no exception leaves this method.
			return runUpdateScripts() == 0 ? SUCCESS : ERROR;
		} catch (Exception e) {
			logger.error("Error running the scripts of version " + version, e);
			return ERROR;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
