/*
 * Builds JSON array text by plain string concatenation, alongside a platform newline constant:
 * startJson opens the array and first object, addJsonProperty appends quoted pairs, newJsonElement
 * closes one object and opens the next, and endJson closes the array.
 */
package com.brivovio.regwizard.util;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Useful utilities for messing about with Strings.
 *
 */
public class SBStringUtils
{
    public SBStringUtils() {
    }


	public static final String NEWLINE =
		System.getProperty("line.separator");

    public static String newJsonElement(String currentString) {
        return currentString + "},{";
    }

    public static String endJson(String currentString) {
        return currentString + "}]";
    }

    public static String startJson() {
        return "[{";
    }

    /**
     * The comma is skipped when the string ends in "," or "{", so after startJson() "[{" adding a,
     * 1 gives [{"a":"1" and then adding b, 2 gives [{"a":"1","b":"2"; only the value is escaped,
     * and a null currentString throws at length().
     */
    public static String addJsonProperty(String currentString, String name, String value) {
        String lastChar = StringUtils.substring(currentString, currentString.length() - 1);
        // no comma if first
        if (!StringUtils.equals(",", lastChar) && !StringUtils.equals("{", lastChar)) {
            currentString += ",";
        }
        currentString += "\"" + name + "\":\"" + StringEscapeUtils.escapeJava(value) + "\"";
        return currentString;
    }

  
}
