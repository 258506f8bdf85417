/*
 * Brings the database up to the newest entry in versionUpdates and records each step as a CS_APP
 * row. init first makes sure CS_APP exists, building it from the vendor's block of the selfSql
 * script. It then stops if the last update's version is already recorded, and otherwise runs each
 * update after the installed version, saving a row that links to the one before it. When the
 * update system property is "false", table creation and the updates are skipped and SKIPPED rows
 * are saved instead.
 */
package com.brivovio.regwizard.update;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;
import com.brivovio.regwizard.model.CsApp;
import com.brivovio.regwizard.model.dao.CsAppService;
import com.brivovio.regwizard.startup.OrderedInit;
import com.brivovio.regwizard.util.SBStringUtils;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class UpdateManager implements OrderedInit {

	private static final Logger logger = Logger.getLogger(UpdateManager.class);

	private DataSource dataSource;

	private String appKey;

	private String selfSql;

	public List<VersionUpdate> versionUpdates;

	private CsAppService csAppService;

	public void init() {

		logger.debug("Running auto update mechanism");
		boolean skipUpdates = false;
		// Check if the runtime parameter is set to skip updates
		if (StringUtils.equals("false", System.getProperty("uachieve.server.update"))) {
			logger.debug("auto update mechanism disabled by runtime parameter. Saving version number only.");
			skipUpdates = true;
		}

		// First, make sure the CS_APP table exists
		if (skipUpdates == false) {
			// stop if the table could not be created
			if (checkForExistenceOfSelf())
				return;
		}

		// Then, find current version in list
		VersionUpdate latest = versionUpdates.get(versionUpdates.size() - 1);

		// The list is taken as ordered from oldest to newest: its last element is the target, so
		// it must not be empty.
		if (thisVersionInstalled(latest)) {
			logger.debug("This version has been installed, exiting.");
			return;
		}

		// get latest version before this update
		CsApp latestInstalled = getLatestInstalledVersion();

		logger.debug("Application out of date.  Beginning to update.");

		// Then, step through the list, skipping to the current item and running
		// those updates.
		CsApp previousVersion = latestInstalled;

		// If new install found, start running all version updates.
		boolean doUpdate = false;
		// A null id comes from the all-null CsApp that getLatestInstalledVersion returns when no
		// row exists, so every update in the list runs from the first.
		if (latestInstalled.getId() == null) {
			doUpdate = true;
			logger.debug("New install detected or first use of auto-update technology detected, running all version updates.");
		}

		// doUpdate is checked before the version match, so the installed version is not rerun. For
		// example, with 1.1 installed and a list of 1.0, 1.1, 1.2, only 1.2 runs. If the installed
		// version is not in the list, nothing runs.
		for (VersionUpdate todo : versionUpdates) {

			if (doUpdate) {
				if (skipUpdates == true) {
					// Do nothing, just record an entry into the database
					CsApp installing = new CsApp(null, todo.getName(), todo.getAppKey(), todo.getVersion(), "SKIPPED",
							null, previousVersion.getId());
					// previousVersion is not advanced here, so every SKIPPED row points to the
					// same earlier id.
					csAppService.save(installing);
				} else {
					// The returned row becomes the parent of the next one whatever its status, so
					// an ERROR does not stop later updates.
					previousVersion = runUpdate(todo, previousVersion);
				}
			}

			if (StringUtils.equals(latestInstalled.getVersion(), todo.getVersion())) {
				// installed version found, all following updates are run.
				doUpdate = true;
				logger.debug("Current version found " + todo.getVersion() + ", " + "proceeding to run all successive updates.");
			}
		}

		logger.debug("Application up to date, exiting auto update mechanism");

	}

	private CsApp getLatestInstalledVersion() {
		CsApp latestInstalled = csAppService.findLatestInstalledVersion(appKey);
		if (latestInstalled == null)
			latestInstalled = new CsApp(null, null, null, null, null, null, null);
		return latestInstalled;
	}

	private boolean thisVersionInstalled(VersionUpdate latest) {

		CsApp latestInstalled = csAppService.findByVersion(latest.getVersion(), appKey);

		if (latestInstalled != null) {
			return StringUtils.equals(latest.getVersion(), latestInstalled.getVersion());
		}

		return false;
	}

	private CsApp runUpdate(VersionUpdate todo, CsApp previousVersion) {

		logger.debug("Beginning to update to version " + todo.getVersion() + "");

		CsApp installing = new CsApp(null, todo.getName(), todo.getAppKey(), todo.getVersion(), "INCOMPLETE", null,
				previousVersion.getId());

		// The INCOMPLETE row is saved before the update runs, so a record exists even if the
		// update never returns; the cast expects save to return an Integer key.
		Integer key = (Integer) csAppService.save(installing);
		installing.setId(key);

		int status = VersionUpdate.INCOMPLETE;
		try {
			// Any exception becomes ERROR, and any return code other than INCOMPLETE or ERROR is
			// recorded as COMPLETE.
			status = todo.updateVersion();
		} catch (Exception e) {
			logger.error("Error updating to version: " + todo.getVersion(), e);
			status = VersionUpdate.ERROR;
		}

		if (status == VersionUpdate.INCOMPLETE) {
			installing.setInstallStatus("INCOMPLETE");
			installing.setInstallDate(new Timestamp(new Date().getTime()));
			logger.debug("Update to version: " + todo.getVersion() + " did not complete.");
		} else if (status == VersionUpdate.ERROR) {
			installing.setInstallStatus("ERROR");
			installing.setInstallDate(new Timestamp(new Date().getTime()));
		} else {
			installing.setInstallStatus("COMPLETE");
			installing.setInstallDate(new Timestamp(new Date().getTime()));
			logger.debug("Update to version: " + todo.getVersion() + " completed successfully.");
		}
		// Once complete with update, update results
		csAppService.update(installing);
		return installing;

	}

	/**
	 * Returns true when creating the table failed, which makes init stop.
	 */
	private boolean checkForExistenceOfSelf() {

		boolean error = false;
		try {
			createCsAppTable();
		} catch (IOException | SQLException | RuntimeException e) {
			logger.error("Error creating CS_APP table, cannot proceed");
			e.printStackTrace();
			error = true;
		}
		return error;

	}

	public void createCsAppTable() throws IOException, SQLException {

		if (selfSql == null)
			return;

		SimpleJdbcTemplate simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);

		String sql = "select count(*) from cs_app";
		int count = -1;
		try {
			// Any query failure, such as a missing table, leaves count at -1 and triggers
			// creation; an existing empty table gives 0 and is left alone.
			count = simpleJdbcTemplate.queryForInt(sql, new HashMap<String, String[]>());
		} catch (RuntimeException e) {
			count = -1;
		}

		if (count < 0) {
			logger.debug("CS_APP table does not exist, creating table");
			// table doesn't exist, need to create.
			String correctDbScript = parseDbScript();
			// Unlike the base class version, a failing statement here throws, and
			// checkForExistenceOfSelf turns that into an error.
			splitAndRunScripts(correctDbScript, "$$", simpleJdbcTemplate);
		} else {
			logger.debug("CS_APP already exists");
		}

	}

	private void splitAndRunScripts(String scripts, String split, SimpleJdbcTemplate simpleJdbcTemplate) {
		String[] indivScripts = StringUtils.split(scripts, split);
		for (int j = 0; j < indivScripts.length; j++) {
			simpleJdbcTemplate.update(indivScripts[j], new HashMap<String, String>());
		}

	}

	private String parseDbScript() throws IOException, SQLException {
		URL url = Resources.getResource(selfSql);
		String sqlfile = Resources.toString(url, Charsets.UTF_8);

		String dbtype = determineDatabaseType();
		// The vendor tag finds that vendor's block, which runs until the next "##DBTYPE" marker.
		// index + 6 skips the six-character tag, and end - 1 drops the character just before the
		// marker. Newlines are then removed before the block is split into statements.
		int index = StringUtils.indexOf(sqlfile, dbtype);
		int end = StringUtils.indexOf(sqlfile, "##DBTYPE", index + 1);
		String unf = StringUtils.substring(sqlfile, index + 6, end - 1);
		return StringUtils.replace(unf, SBStringUtils.NEWLINE, "");
	}

	private String determineDatabaseType() throws SQLException {
		Connection connection = dataSource.getConnection();
		try {
		DatabaseMetaData props = connection.getMetaData();

		String dbvendor = props.getDatabaseProductName();

		// Tags are padded to six characters so that parseDbScript can skip them with a fixed
		// offset; anything that is not SQL Server or Oracle is treated as DB2.
		if (StringUtils.contains(dbvendor, "Microsoft SQL Server"))
			return "MSSQL_";
		if (StringUtils.contains(dbvendor, "Oracle"))
			return "ORACLE";
		return "DB2___";
		} finally {
			connection.close();
		}
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setVersionUpdates(List<VersionUpdate> versionUpdates) {
		this.versionUpdates = versionUpdates;
	}

	public void setCsAppService(CsAppService csAppService) {
		this.csAppService = csAppService;
	}

	public void setSelfSql(String selfSql) {
		this.selfSql = selfSql;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
