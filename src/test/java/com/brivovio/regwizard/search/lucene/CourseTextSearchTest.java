/*
 * Tests the course text search end to end: an empty index gives no results, then catalog rows for
 * a viewable and a hidden term are inserted, the index run time is set to fire once shortly after
 * the next start, and the context is restarted so the scheduled job builds the index. The test
 * polls until the active index changes and the task stops running, then checks the three search
 * methods, a rebuild that fails with no viewable term, a rebuild that switches index and releases
 * the old reader, and a build into a path that is a file.
 */
package com.brivovio.regwizard.search.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brivovio.regwizard.RegwizardContext;
import com.brivovio.regwizard.admin.AdminCollection;
import com.brivovio.regwizard.model.dao.RwTermService;
import com.brivovio.regwizard.schedule.YearTerm;
import com.brivovio.regwizard.schedule.course.Course;
import com.brivovio.regwizard.search.lucene.quartz.IndexBuilderTask;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.apache.lucene.index.IndexReader;
import org.junit.After;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * The course text search: the Quartz job builds the index of the catalog, then the searches read it.
 */
public class CourseTextSearchTest {

	/**
	 * Each test starts its own context; it is closed after the test and the static run time is
	 * reset.
	 */
	ClassPathXmlApplicationContext context;

	@After
	public void stop() {
		context.close();
		AdminCollection.INDEX_RUN_TIME = "";
	}

	@Test
	public void scheduledBuildIndexesTheViewableTermForTheSearches() throws Exception {
		RegwizardContext.newHome();
		context = RegwizardContext.start();
		CourseTextSearchDao search = context.getBean(CourseTextSearchDao.class);
		// Before any build the three searches return nothing rather than failing.
		assertTrue(search.listCourses("calculus", "2026FA").isEmpty());
		assertTrue(search.listCoursesByTitle("calc", "2026FA").isEmpty());
		assertTrue(search.listCoursesByCourse("MATH 101", "2026FA").isEmpty());

		SimpleJdbcTemplate jdbc = RegwizardContext.jdbc(context);
		RwTermService terms = context.getBean(RwTermService.class);
		terms.addYearTerm("Fall 2026", "2026FA", "1268", "T");
		terms.addYearTerm("Spring 2027", "2027SP", "1272", "F");
		// MATH 101 has two class rows with the same course id yet should be found once; the
		// Calculus II row belongs to the hidden term and must not be found.
		String insert = "insert into rwcatalog (courseid, classnbr, yearterm, dept, num, title) values (?, ?, ?, ?, ?, ?)";
		jdbc.update(insert, "100", "1001", "2026FA", "MATH", "101", "Calculus I");
		jdbc.update(insert, "100", "1002", "2026FA", "MATH", "101", "Calculus I");
		jdbc.update(insert, "200", "2001", "2026FA", "HIST", "120", "World History");
		jdbc.update(insert, "300", "3001", "2027SP", "MATH", "205", "Calculus II");
		// once, a few seconds after the next start
		Calendar at = Calendar.getInstance();
		// Six seconds ahead leaves time for the restart; the cron fields are second, minute, hour,
		// day of month, month (Calendar months count from 0, hence the +1), no day of week, and
		// year, so it fires once.
		at.add(Calendar.SECOND, 6);
		jdbc.update("update rw_admin set value = ? where name = 'INDEX_RUN_TIME'", String.format("%d %d %d %d %d ? %d",
				at.get(Calendar.SECOND), at.get(Calendar.MINUTE), at.get(Calendar.HOUR_OF_DAY),
				at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.MONTH) + 1, at.get(Calendar.YEAR)));
		// The setting is changed only in the table, so the context is restarted before the build
		// is waited for.
		context.close();

		context = RegwizardContext.start();
		LuceneActiveIndexDirectoryUtil indexes = context.getBean(LuceneActiveIndexDirectoryUtil.class);
		IndexBuilderTask task = context.getBean(IndexBuilderTask.class);
		String before = indexes.getActiveIndexName();
		// Waits at most 200 steps of 100 ms, about 20 seconds, until the active name has changed
		// and the task is no longer running.
		for (int i = 0; i < 200 && (before.equals(indexes.getActiveIndexName()) || task.isRunning()); i++) {
			Thread.sleep(100);
		}
		assertNotEquals(before, indexes.getActiveIndexName());

		search = context.getBean(CourseTextSearchDao.class);
		assertCalculusI(search.listCourses("calculus", "2026FA"));
		assertCalculusI(search.listCoursesByTitle("calc", "2026FA"));
		assertCalculusI(search.listCoursesByCourse("MATH 101", "2026FA"));
		// a quote in the text is searched for, not read as query syntax
		assertCalculusI(search.listCourses("calculus\"", "2026FA"));
		assertTrue(search.listCourses("calculus", "2027SP").isEmpty());
		assertTrue(search.listCoursesByTitle("calc", "2027SP").isEmpty());

		// no viewable term: the build fails and the active index stays
		terms = context.getBean(RwTermService.class);
		// The fall term is the only available one, so it is first in the list.
		YearTerm fall = terms.loadAvailYearTerms().get(0);
		terms.updateViewable(fall.getId(), "F");
		String active = indexes.getActiveIndexName();
		// With no viewable term the build is expected to fail and leave the active index and its
		// results as they were.
		task.buildIndex();
		assertEquals(active, indexes.getActiveIndexName());
		assertCalculusI(search.listCoursesByCourse("MATH 101", "2026FA"));

		terms.updateViewable(fall.getId(), "T");
		// The reader is taken before the rebuild so its reference count can be checked once the
		// active index has moved away from it.
		IndexReader previous = indexes.getActiveSearcher().getIndexReader();
		task.buildIndex();
		assertNotEquals(active, indexes.getActiveIndexName());
		assertCalculusI(search.listCoursesByCourse("MATH 101", "2026FA"));
		// the index switched away from is released
		assertEquals(0, previous.getRefCount());

		// an index folder that cannot be opened fails the build
		File notAFolder = File.createTempFile("regwizard", ".index");
		// A temporary file, not a folder, is given as the index path, so buildIndex returns false.
		assertFalse(context.getBean(IndexBuilder.class).buildIndex(notAFolder.getPath()));
	}

	/**
	 * Exactly one hit, MATH 101 Calculus I, so the course's two class rows come back as one
	 * result.
	 */
	private static void assertCalculusI(List<Course> courses) {
		assertEquals(1, courses.size());
		assertEquals("MATH", courses.get(0).getDept());
		assertEquals("101", courses.get(0).getNumber());
		assertEquals("Calculus I", courses.get(0).getTitle());
	}
}
