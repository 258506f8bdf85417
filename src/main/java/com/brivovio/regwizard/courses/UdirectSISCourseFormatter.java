/*
 * Formats a course department and number by trimming each one and wrapping it in a prefix and a
 * suffix. The prefix and suffix are read from the admin format strings
 * AdminCollection.CDEPT_FORMAT and CNBR_FORMAT. parseNewFormattingValues must be called before the
 * format methods return anything but trimmed text, and again after the admin values change.
 */
package com.brivovio.regwizard.courses;

import com.brivovio.regwizard.admin.AdminCollection;

import org.apache.commons.lang.StringUtils;

public class UdirectSISCourseFormatter implements SISCourseFormatter {

	/**
	 * All four affixes start empty, so output is plain trimming until the values are parsed.
	 */
	private String beforeDeptText = "";
	private String afterDeptText = "";
	private String beforeNumberText = "";
	private String afterNumberText = "";

	public String formatCourseDept(String dept) {
		return beforeDeptText + StringUtils.trim(dept) + afterDeptText;
	}

	public String formatCourseNumber(String number) {
		return beforeNumberText + StringUtils.trim(number) + afterNumberText;
	}

	void parseDeptText() {
		String formatting = AdminCollection.CDEPT_FORMAT;
		// A blank format string clears both affixes, so no stale text from an earlier parse is
		// kept.
		if (StringUtils.isBlank(formatting)) {
			beforeDeptText = "";
			afterDeptText = "";
			return;
		}

		beforeDeptText = parseValue(formatting, "B");
		afterDeptText = parseValue(formatting, "A");

	}

	void parseNumberText() {
		String formatting = AdminCollection.CNBR_FORMAT;
		if (StringUtils.isBlank(formatting)) {
			beforeNumberText = "";
			afterNumberText = "";
			return;
		}

		beforeNumberText = parseValue(formatting, "B");
		afterNumberText = parseValue(formatting, "A");
	}

	/**
	 * Returns the quoted text that follows the given key and a colon.
	 */
	String parseValue(String formatting, String key) {
		// Example: with formatting B:"(" A:")" and key B, the key is at 0, the colon at 1, the
		// opening quote at 2 and the closing quote at 4, so substring(3,4) gives "(".
		int key_idx = StringUtils.indexOf(formatting, key);
		if (key_idx < 0) {
			return "";
		}

		int colon_idx = StringUtils.indexOf(formatting, ":", key_idx);
		int beg_idx = StringUtils.indexOf(formatting, "\"", colon_idx);
		int end_idx = StringUtils.indexOf(formatting, "\"", beg_idx + 1);
		return StringUtils.substring(formatting, beg_idx + 1, end_idx);
	}

	public void parseNewFormattingValues() {
		parseDeptText();
		parseNumberText();
	}

}
