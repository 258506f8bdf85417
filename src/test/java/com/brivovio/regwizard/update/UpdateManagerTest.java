/*
 * Starts the application twice on one fresh home. The first start installs version 1.0: it marks
 * the install COMPLETE, writes 21 admin rows, creates both index directories and the log file, and
 * leaves no pool connection active. The second start must find the install done, add no cs_app or
 * rw_admin rows, and load the setting changed between the runs into AdminCollection.HELP_URL.
 */
package com.brivovio.regwizard.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivovio.regwizard.RegwizardContext;
import com.brivovio.regwizard.admin.AdminCollection;

import java.io.File;

import org.h2.jdbcx.JdbcConnectionPool;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class UpdateManagerTest {

	@Test
	public void firstStartInstallsTheVersionAndASecondRunsNothing() throws Exception {
		File home = RegwizardContext.newHome();
		ClassPathXmlApplicationContext context = RegwizardContext.start();
		SimpleJdbcTemplate jdbc = RegwizardContext.jdbc(context);
		assertEquals("COMPLETE", jdbc.queryForObject("select installstatus from cs_app where version = '1.0'", String.class));
		assertEquals(21, jdbc.queryForInt("select count(*) from rw_admin"));
		assertTrue(new File(home, "index1").isDirectory() && new File(home, "index2").isDirectory());
		assertTrue(new File(home, "regwizard.log").length() > 0);
		// the update gave back each connection it took
		assertEquals(0, context.getBean(JdbcConnectionPool.class).getActiveConnections());

		// The changed value can only show up after the restart if settings are read from the
		// database rather than reinstalled from defaults.
		jdbc.update("update rw_admin set value = 'http://help.example' where name = 'HELP_URL'");
		// Running init again on the live context must also leave both row counts unchanged, which
		// the counts after the restart confirm.
		context.getBean(UpdateManager.class).init();
		context.close();
		// HELP_URL is static and outlives the context, so clearing it means the value checked
		// below must come from the second start.
		AdminCollection.HELP_URL = "";

		context = RegwizardContext.start();
		jdbc = RegwizardContext.jdbc(context);
		assertEquals(1, jdbc.queryForInt("select count(*) from cs_app"));
		assertEquals(21, jdbc.queryForInt("select count(*) from rw_admin"));
		assertEquals("http://help.example", AdminCollection.HELP_URL);
		context.close();
		// Cleared again so the value does not carry over into later tests in the same JVM.
		AdminCollection.HELP_URL = "";
	}
}
