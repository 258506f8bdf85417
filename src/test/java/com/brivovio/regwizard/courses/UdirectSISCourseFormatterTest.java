/*
 * Checks that the course formatter trims department and number values and wraps them in the before
 * (B) and after (A) texts from the static AdminCollection formats, and that parsing empty formats
 * again gives just the trimmed value.
 */
package com.brivovio.regwizard.courses;

import static org.junit.Assert.assertEquals;

import com.brivovio.regwizard.admin.AdminCollection;

import org.junit.After;
import org.junit.Test;

public class UdirectSISCourseFormatterTest {

	@After
	public void clearFormats() {
		// The formats are static and shared with other test classes, so they are emptied after
		// each test.
		AdminCollection.CDEPT_FORMAT = "";
		AdminCollection.CNBR_FORMAT = "";
	}

	@Test
	public void addsTextBeforeAndAfterFromTheFormats() {
		UdirectSISCourseFormatter formatter = new UdirectSISCourseFormatter();
		AdminCollection.CDEPT_FORMAT = "B:\"<\", A:\">\"";
		AdminCollection.CNBR_FORMAT = "A:\"-01\"";
		// Both statics are set before the formats are parsed; the same order is kept after
		// clearing them below.
		formatter.parseNewFormattingValues();
		assertEquals("<MATH>", formatter.formatCourseDept(" MATH "));
		assertEquals("101-01", formatter.formatCourseNumber("101 "));

		clearFormats();
		formatter.parseNewFormattingValues();
		assertEquals("MATH", formatter.formatCourseDept(" MATH "));
		assertEquals("101", formatter.formatCourseNumber("101 "));
	}
}
