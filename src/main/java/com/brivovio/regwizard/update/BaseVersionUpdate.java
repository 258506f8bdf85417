/*
 * Base for version-update steps. It picks the database vendor from JDBC metadata, then loads the
 * classpath SQL files whose names contain that vendor tag and runs each statement in them,
 * recording failures rather than stopping. Subclasses need dataSource and sqlUpdateScripts set
 * before they call runUpdateScripts or runDatabaseScript.
 */
package com.brivovio.regwizard.update;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.test.jdbc.SimpleJdbcTestUtils;

public class BaseVersionUpdate {
	
	protected static final Logger logger = Logger.getLogger(BaseVersionUpdate.class);
	
	public static String ORACLE = "ORACLE";
	public static String MSSQL = "MSSQL";
	public static String DB2 = "DB2";
	
	protected DataSource dataSource;
	
	protected List<String> sqlUpdateScripts;
	
	/**
	 * Any product name that is neither SQL Server nor Oracle is reported as DB2; the connection is
	 * closed in finally even when the metadata lookup throws.
	 */
	public String determineDatabaseType() throws SQLException {
		
		Connection connection = dataSource.getConnection();
		try {
		DatabaseMetaData props = connection.getMetaData();
		
		String dbvendor = props.getDatabaseProductName();
		
		if (StringUtils.contains(dbvendor, "Microsoft SQL Server"))
			return MSSQL;
		if (StringUtils.contains(dbvendor, "Oracle"))
			return ORACLE;
		return DB2;
		} finally {
			connection.close();
		}
	}
	
	protected int runUpdateScripts() throws SQLException, IOException {
		String type = determineDatabaseType();
		boolean error = false;
		// Scripts are chosen by substring, so a name containing "ORACLE" runs only on Oracle.
		// Every matching file is run, even after an earlier one has failed.
		for (String scripts: sqlUpdateScripts) {
			if (StringUtils.contains(scripts, type)) {
				String filetext = loadFileAsString(scripts);
				boolean status = splitAndRunScripts(filetext, "$$");
				if (status == true) error = true;
			}
		}
		// The values -1 and 0 match VersionUpdate.ERROR and SUCCESS.
		return (error==true)?-1:0;
	}
	
	protected String loadFileAsString(String filename) throws IOException {
		URL url = Resources.getResource(filename);
		String sqlfile = Resources.toString(url, Charsets.UTF_8);
		return sqlfile;
	}
	
	protected boolean splitAndRunScripts(String scripts, String split) {
		boolean error = false;
		SimpleJdbcTemplate simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
		// commons-lang split treats each character of split as a separator, so any single $ ends a
		// statement, and empty pieces between adjacent separators are dropped.
		String[] indivScripts = StringUtils.split(scripts, split);
		for (int j=0; j<indivScripts.length; j++) {
			// A failing statement is logged and skipped while the rest still run; the method
			// returns true if any of them failed.
			try {	
			simpleJdbcTemplate.update(indivScripts[j], new HashMap<String, String>());
			}catch (RuntimeException e) {
				error = true;
				logger.error("Error running sql script: " + indivScripts[j]);
				logger.error("Error is: ", e);
			}
		}
		return error;
	}
	
	protected void runDatabaseScript(String filename ) {
		SimpleJdbcTemplate template = new SimpleJdbcTemplate(dataSource);
		Resource resource = new ClassPathResource(filename);
		// The true flag makes the utility continue past failing statements instead of throwing.
		SimpleJdbcTestUtils.executeSqlScript(template, resource, true);
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public List<String> getSqlUpdateScripts() {
		return sqlUpdateScripts;
	}

	public void setSqlUpdateScripts(List<String> sqlUpdateScripts) {
		this.sqlUpdateScripts = sqlUpdateScripts;
	}
}
