package com.brivovio.regwizard.admin;

import static org.junit.Assert.assertEquals;

import com.brivovio.regwizard.RegwizardContext;
import com.brivovio.regwizard.courses.SISCourseFormatter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class AdminManagerTest {

	static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() throws Exception {
		RegwizardContext.newHome();
		context = RegwizardContext.start();
	}

	@AfterClass
	public static void stop() {
		context.close();
		AdminCollection.CDEPT_FORMAT = "";
		AdminCollection.WELCOME_TEXT = null;
	}

	@Test
	public void updateAdminConfigChangesTheSettingAndItsRow() {
		AdminManager adminManager = context.getBean(AdminManager.class);
		SimpleJdbcTemplate jdbc = RegwizardContext.jdbc(context);

		adminManager.updateAdminConfig("CDEPT_FORMAT", "B:\"[\", A:\"]\"");
		assertEquals("B:\"[\", A:\"]\"", AdminCollection.CDEPT_FORMAT);
		assertEquals("B:\"[\", A:\"]\"", jdbc.queryForObject("select value from rw_admin where name = 'CDEPT_FORMAT'", String.class));
		assertEquals("[MATH]", context.getBean(SISCourseFormatter.class).formatCourseDept("MATH "));

		adminManager.updateAdminConfig("WELCOME_TEXT", "Welcome to registration");
		assertEquals("Welcome to registration", AdminCollection.WELCOME_TEXT);
		assertEquals("Welcome to registration", jdbc.queryForObject("select bigvalue from rw_admin where name = 'WELCOME_TEXT'", String.class));

		adminManager.updateAdminConfig("NO_SUCH_SETTING", "x");
		assertEquals(21, jdbc.queryForInt("select count(*) from rw_admin"));
		assertEquals(0, jdbc.queryForInt("select count(*) from rw_admin where value = 'x' or name = 'NO_SUCH_SETTING'"));
	}
}
