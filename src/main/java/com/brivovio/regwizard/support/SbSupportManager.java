/*
 * Sets up application logging and gathers support data. init attaches a rolling file appender to
 * the root logger, then applies the logger levels stored in the database for appName. saveOrUpdate
 * and delete change a level both in log4j at runtime and in that store, so homeDirectory,
 * logfilename, appName and pattern must be set before init. Environment details and the database
 * product are gathered into a JSON string, and the file the appender writes can be fetched
 * compressed.
 */
package com.brivovio.regwizard.support;

import com.brivovio.regwizard.model.RwLogging;
import com.brivovio.regwizard.model.dao.SbLoggingService;
import com.brivovio.regwizard.util.FileUtils;
import com.brivovio.regwizard.util.SBStringUtils;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Gathers support information (environment details, log file) and manages
 * the levels of the log4j loggers stored in the database.
 */
public class SbSupportManager {

	private static final Logger logger = Logger.getLogger(SbSupportManager.class);
	
	private String appName;
	// home directory (specified from higher level) of Schedule Builder
	private String homeDirectory;
	// the log file name used by this Schedule Builder instance
	private String logfilename;
	
	private DataSource dataSource;
	/**
	 * Default layout: date, level padded to five characters, last part of the logger name, the
	 * "user" value from the MDC, then the message.
	 */
	private String pattern = "%d %-5p [%c{1}] [%X{user}] %m%n";

	@Autowired
	private SbLoggingService sbLoggingService;

	public void init() throws IOException {
		logger.debug("Initializing loggers");
		
		FileAppender fa = new RollingFileAppender();
		fa.setName("FileLogger");
		fa.setFile(homeDirectory + logfilename);
		fa.setLayout(new PatternLayout(pattern));
		fa.setAppend(true);
		// Opens the file only now, after name, path, layout and append mode are set; options
		// changed later take effect only if this is called again.
		fa.activateOptions();
		
		Logger.getRootLogger().addAppender(fa); // so we get all classes, not just specified packages

		// load up the loggers we want to specify at this point
		List<RwLogging> list = sbLoggingService.findAllOwnSession(appName);
		for (RwLogging dblog : list) {
			this.enableLog4j(dblog);
		}
		logger.debug("logger initialization complete");
	}

	public String generateEnvironmentSupportString(ServletContext context) throws SQLException {
  		String json = SBStringUtils.startJson();
  		
  		json = EnvironmentDetails.buildEnvDetailsString(json);
  		json = EnvironmentDetails.buildMemoryDetailsString(json);
  		
  		// tomcat version(s)
  		json = SBStringUtils.addJsonProperty(json, "tomcatinfo", context.getServerInfo());
  		
  		// Database driver info
  		Connection connection = dataSource.getConnection();
  		// The connection is closed in finally, so a metadata failure does not leave it open.
  		try {
  			DatabaseMetaData props = connection.getMetaData();
  			String dbvendor = props.getDatabaseProductName();
  			String dbversion = props.getDatabaseProductVersion();
  			json = SBStringUtils.addJsonProperty(json, "db", dbvendor + " " + dbversion);
  		} finally {
  			connection.close();
  		}
  		
  		json = SBStringUtils.endJson(json);		
  
		return json;
	}

	public byte[] getLogFileAsZip() throws IOException {
		// Reads the same path the appender writes to: homeDirectory joined directly to
		// logfilename, with no separator added.
		return FileUtils.loadFileAndGzip(homeDirectory + logfilename);
	}

	public void saveOrUpdate(String name, String level) {
		// A blank name or level is ignored without error, so nothing is stored or changed.
		if (StringUtils.isBlank(name) || StringUtils.isBlank(level)) {
			return;
		}
		RwLogging dblog = sbLoggingService.findByName(name, appName);
		if (dblog == null) {
			dblog = new RwLogging(null, name, appName, level, "");
		} else {
			dblog.setLevel(level);
		}
		// Applied to log4j before saving, so the level takes effect at once in this run.
		this.enableLog4j(dblog);
		sbLoggingService.saveOrUpdate(dblog);
	}

	public void delete(Integer id) {
		RwLogging dblog = sbLoggingService.load(id);
		String message = "Logger " + dblog.getName() + " disabled";
		Logger logger = Logger.getLogger(dblog.getName());
		// Set to OFF rather than left to inherit from a parent, so the named logger stays silent
		// for the rest of this run unless it is saved again.
		logger.setLevel(Level.OFF);
		sbLoggingService.delete(dblog);
		// Qualified with the class because the local variable above hides the static field; this
		// message goes to this class's own logger.
		SbSupportManager.logger.debug(message);
	}

	public List<RwLogging> loadAll() {
		return sbLoggingService.findAll(appName);
	}
	
	private void enableLog4j(RwLogging dblog) {
		Logger logger = Logger.getLogger(dblog.getName());

		logger.setLevel(this.resolveLogLevel(dblog.getLevel()));
		// Logged through the reconfigured logger itself, so the message is written only if the new
		// level allows DEBUG.
		logger.debug("Initalized logger [" + dblog.getName() + "] to level [" + dblog.getLevel() + "]");
	}
	
	/**
	 * Matches names exactly and case-sensitively; for example "info", "warning" or null all fall
	 * through to WARN.
	 */
	private Level resolveLogLevel(String level) {
		if (StringUtils.equals("INFO", level)) {
			return Level.INFO;
		} else if (StringUtils.equals("DEBUG", level)) {
			return Level.DEBUG;
		} else if (StringUtils.equals("WARN", level)) {
			return Level.WARN;
		} else if (StringUtils.equals("TRACE", level)) {
			return Level.TRACE;
		} else if (StringUtils.equals("OFF", level)) {
			return Level.OFF;
		} else if (StringUtils.equals("FATAL", level)) {
			return Level.FATAL;
		} else if (StringUtils.equals("ERROR", level)) {
			return Level.ERROR;
		} else {
			// WARN is the default
			return Level.WARN;
		}
	}

	public void setHomeDirectory(String homeDirectory) {
		this.homeDirectory = homeDirectory;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getLogfilename() {
		return logfilename;
	}

	public void setLogfilename(String logfilename) {
		this.logfilename = logfilename;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
}
