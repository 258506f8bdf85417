/*
 * Starts the full application context once, on a new home folder and database, then exercises the
 * admin settings manager and the term, user and statistics services through it, checking their
 * effects with direct SQL. The context and the AdminCollection statics are shared by every test
 * here. The class teardown closes the context and resets the statics the tests change, so later
 * test classes do not see these values.
 */
package com.brivovio.regwizard.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivovio.regwizard.RegwizardContext;
import com.brivovio.regwizard.admin.AdminCollection;
import com.brivovio.regwizard.admin.AdminManager;
import com.brivovio.regwizard.admin.AdminManagerHibernateImpl;
import com.brivovio.regwizard.courses.SISCourseFormatter;
import com.brivovio.regwizard.model.RwBusyTime;
import com.brivovio.regwizard.model.RwBusyTimeDay;
import com.brivovio.regwizard.model.RwBusyTimeDayId;
import com.brivovio.regwizard.model.RwCourse;
import com.brivovio.regwizard.model.RwUser;
import com.brivovio.regwizard.schedule.YearTerm;

import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * The admin settings and the data access services, through the web application's root context.
 */
public class DaoTest {

	/**
	 * Shared by every test in the class; created once before them and closed after all of them.
	 */
	static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() throws Exception {
		// Points the regwizard.home system property at a new temporary folder before the context
		// is built.
		RegwizardContext.newHome();
		context = RegwizardContext.start();
	}

	@AfterClass
	public static void stop() {
		context.close();
		// The tests write these statics through the admin manager, and being static they outlive
		// the context, so they are reset here.
		AdminCollection.CDEPT_FORMAT = "";
		AdminCollection.WELCOME_TEXT = null;
		AdminCollection.HELP_URL = "";
	}

	@Test
	public void updateAdminConfigChangesTheSettingAndItsRow() {
		AdminManager adminManager = context.getBean(AdminManager.class);
		SimpleJdbcTemplate jdbc = RegwizardContext.jdbc(context);

		// updateAdminConfig is expected to change both the static and the stored row, and to reach
		// beans already built: the formatter bean now adds the brackets, so "MATH " comes back as
		// [MATH].
		adminManager.updateAdminConfig("CDEPT_FORMAT", "B:\"[\", A:\"]\"");
		assertEquals("B:\"[\", A:\"]\"", AdminCollection.CDEPT_FORMAT);
		assertEquals("B:\"[\", A:\"]\"", jdbc.queryForObject("select value from rw_admin where name = 'CDEPT_FORMAT'", String.class));
		assertEquals("[MATH]", context.getBean(SISCourseFormatter.class).formatCourseDept("MATH "));

		// This setting is read back from the bigvalue column, not value, so it is stored in a
		// different column from CDEPT_FORMAT.
		adminManager.updateAdminConfig("WELCOME_TEXT", "Welcome to registration");
		assertEquals("Welcome to registration", AdminCollection.WELCOME_TEXT);
		assertEquals("Welcome to registration", jdbc.queryForObject("select bigvalue from rw_admin where name = 'WELCOME_TEXT'", String.class));

		// An unknown name must raise IllegalStateException rather than add a row; the total of 21
		// rows and the zero count below show that nothing was inserted.
		try {
			adminManager.updateAdminConfig("NO_SUCH_SETTING", "x");
			fail("the failed update is reported");
		} catch (IllegalStateException e) {
		}
		assertEquals(21, jdbc.queryForInt("select count(*) from rw_admin"));
		assertEquals(0, jdbc.queryForInt("select count(*) from rw_admin where value = 'x' or name = 'NO_SUCH_SETTING'"));
	}

	@Test
	public void loadAdminCollectionReportsAFailedQueryAndRunsAgain() {
		SimpleJdbcTemplate jdbc = RegwizardContext.jdbc(context);
		// Builds a new AdminManagerHibernateImpl apart from the context's own bean, with its
		// dependencies injected by type and no dependency check.
		AdminManager adminManager = (AdminManager) context.getAutowireCapableBeanFactory().autowire(
				AdminManagerHibernateImpl.class, AutowireCapableBeanFactory.AUTOWIRE_BY_TYPE, false);
		// Renaming the table makes the load query fail; the rename back sits in finally so the
		// shared database is restored even if the expected exception does not come.
		jdbc.update("alter table rw_admin rename to rw_admin_away");
		try {
			adminManager.loadAdminCollection();
			fail("the failed load is reported");
		} catch (IllegalStateException e) {
		} finally {
			jdbc.update("alter table rw_admin_away rename to rw_admin");
		}
		// Once the table is back, a second load on the same manager must succeed and copy the
		// changed row into the static, so a failed load does not leave the manager unusable.
		jdbc.update("update rw_admin set value = 'http://help.example' where name = 'HELP_URL'");
		adminManager.loadAdminCollection();
		assertEquals("http://help.example", AdminCollection.HELP_URL);
	}

	@Test
	public void yearTerms() {
		RwTermService terms = context.getBean(RwTermService.class);
		// The last argument is the viewable flag: only the term added with T is among the
		// available terms, as the counts of 2 and 1 below show.
		terms.addYearTerm("Fall 2026", "2026FA", "1268", "T");
		terms.addYearTerm("Spring 2027", "2027SP", "1272", "F");

		List<YearTerm> all = terms.loadYearTerms();
		assertEquals(2, all.size());
		List<YearTerm> available = terms.loadAvailYearTerms();
		assertEquals(1, available.size());
		assertEquals("2026FA", available.get(0).getYearTerm());
		assertEquals("Fall 2026", available.get(0).getDisplayTerm());
		assertEquals("1268", available.get(0).getTransTerm());

		// The second loaded term is taken to be the one added second, so loadYearTerms is relied
		// on to return terms in the order they were added.
		Integer spring = all.get(1).getId();
		terms.updateViewable(spring, "T");
		assertEquals(2, terms.loadAvailYearTerms().size());
		// Both terms are removed by the end, leaving the term table empty for the other tests on
		// the shared database.
		terms.removeYearTerm(spring);
		assertEquals(1, terms.loadYearTerms().size());
		terms.removeYearTerm(all.get(0).getId());
	}

	@Test
	public void usersKeepTheirCoursesAndBusyTimes() {
		final RwUserService users = context.getBean(RwUserService.class);
		assertFalse(users.userExists("jdoe"));
		// persistUser is expected to save the added course, the busy time and its two day rows
		// along with the user, as the count of 2 in rwbusytimeday shows.
		RwUser created = users.createUser("jdoe", "S100");
		assertTrue(users.userExists("jdoe"));

		created.setYearTerm("2026FA");
		created.getCourses().add(new RwCourse(null, created, "S100", "MATH", "101", "02", "2026FA"));
		RwBusyTime busy = new RwBusyTime();
		busy.setRwuser(created);
		busy.setYearterm("2026FA");
		busy.setLabel("Work");
		busy.setStarttime("13:00");
		busy.setEndtime("15:00");
		// Each day row is keyed by its busy time and a Calendar day constant, so Monday and
		// Thursday give two distinct rows.
		busy.getDays().add(new RwBusyTimeDay(new RwBusyTimeDayId(busy, Calendar.MONDAY)));
		busy.getDays().add(new RwBusyTimeDay(new RwBusyTimeDayId(busy, Calendar.THURSDAY)));
		created.getBusyTimes().add(busy);
		users.persistUser(created);

		final SimpleJdbcTemplate jdbc = RegwizardContext.jdbc(context);
		assertEquals(2, jdbc.queryForInt("select count(*) from rwbusytimeday"));
		// The user, its courses and its busy times are all read inside one transaction, and the
		// returned user is only checked after it ends.
		RwUser loaded = RegwizardContext.inTransaction(context, new TransactionCallback<RwUser>() {
			public RwUser doInTransaction(TransactionStatus status) {
				RwUser user = users.getUser("jdoe");
				users.loadCourses(user);
				users.loadBusyTimes(user);
				return user;
			}
		});
		assertEquals("S100", loaded.getSisid());
		assertEquals("2026FA", loaded.getYearTerm());
		assertEquals("MATH", loaded.getCourses().iterator().next().getDept());
		RwBusyTime loadedBusy = loaded.getBusyTimes().iterator().next();
		assertEquals("Work", loadedBusy.getLabel());
		assertEquals(2, loadedBusy.getDays().size());
		// An unknown user name gives null rather than an exception.
		assertNull(users.getUser("nobody"));

		// Deleting the children removes only the day rows; the busy time row itself stays, as the
		// count of one shows.
		users.deleteBusyTimeChildren(loadedBusy);
		assertEquals(0, jdbc.queryForInt("select count(*) from rwbusytimeday"));
		assertEquals(1, jdbc.queryForInt("select count(*) from rwbusytime"));
	}

	@Test
	public void courseDemandCountsTheCoursesWithASession() {
		SimpleJdbcTemplate jdbc = RegwizardContext.jdbc(context);
		// For the queried term, CHEM 110 has three rows with a session and ART 200 has one with a
		// session and one with an empty one, so demand is 3 for CHEM110 and 1 for ART200; the HIST
		// row is in another term and is left out.
		String insert = "insert into rwcourse (dept, num, sessionid, yearterm) values (?, ?, ?, ?)";
		jdbc.update(insert, "CHEM", "110", "01", "2025FA");
		jdbc.update(insert, "CHEM", "110", "01", "2025FA");
		jdbc.update(insert, "CHEM", "110", "02", "2025FA");
		jdbc.update(insert, "ART", "200", "01", "2025FA");
		jdbc.update(insert, "ART", "200", "", "2025FA");
		jdbc.update(insert, "HIST", "120", "01", "2025SP");

		SbStatsService stats = context.getBean(SbStatsService.class);
		// Each result row holds the count, department and number joined, and term, highest count
		// first; the last two arguments act as a start offset and a maximum, so 1 and 2 skip
		// CHEM110 and return only ART200.
		List<String[]> demand = stats.loadClassDemandByYearTerm("2025FA", 0, 10);
		assertEquals(2, demand.size());
		assertEquals("3", demand.get(0)[0]);
		assertEquals("CHEM110", demand.get(0)[1]);
		assertEquals("2025FA", demand.get(0)[2]);
		assertEquals("1", demand.get(1)[0]);
		assertEquals("ART200", demand.get(1)[1]);
		List<String[]> second = stats.loadClassDemandByYearTerm("2025FA", 1, 2);
		assertEquals(1, second.size());
		assertEquals("ART200", second.get(0)[1]);

		// Counts per session of CHEM110: session 01 has two rows and 02 has one; the session id is
		// at index 3 of each row and the count at index 0.
		List<String[]> sessions = stats.loadCourseSessionDemand("2025FA", "CHEM110");
		assertEquals(2, sessions.size());
		for (String[] session : sessions) {
			assertEquals(session[3].equals("01") ? "2" : "1", session[0]);
		}
		// initYearTerm on the term that holds only the HIST row is expected to return 1.
		assertEquals(1, stats.initYearTerm("2025SP"));
	}
}
