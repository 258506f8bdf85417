package com.brivovio.regwizard.courses;

import com.brivovio.regwizard.admin.AdminCollection;

import org.apache.commons.lang.StringUtils;

public class UdirectSISCourseFormatter implements SISCourseFormatter {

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
	String parseValue(String string, String value) {
		int a_idx = StringUtils.indexOf(string, value);
		if (a_idx < 0) {
			return "";
		}

		int c_idx = StringUtils.indexOf(string, ":", a_idx);
		int beg_idx = StringUtils.indexOf(string, "\"", c_idx);
		int end_idx = StringUtils.indexOf(string, "\"", beg_idx + 1);
		return StringUtils.substring(string, beg_idx + 1, end_idx);
	}

	public void parseNewFormattingValues() {
		parseDeptText();
		parseNumberText();
	}

}
