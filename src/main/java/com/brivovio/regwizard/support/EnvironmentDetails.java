/*
 * Gathers diagnostics: a line-per-entry listing of a directory, and OS, Java and heap figures
 * added as JSON properties through SBStringUtils.addJsonProperty. Each method catches any
 * Exception and returns whatever it had built, so a failure gives partial or empty output instead
 * of an error.
 */
package com.brivovio.regwizard.support;

import com.brivovio.regwizard.util.SBStringUtils;

import java.io.File;

public class EnvironmentDetails {

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static String buildWebLibDetailsString(String library) {
		String libDetails = "";
		
  		try {
  		    StringBuffer buf = new StringBuffer(300);
  		    File directory = new File(library);
  		    // list() gives null for a missing or non-directory path; the NullPointerException on
  		    // files.length is caught and an empty string is returned.
  		    String[] files = directory.list(); 
  		    int size = files.length;

  		    for (int i=0; i < size; i++) {
  		    	buf.append(files[i]).append(LINE_SEPARATOR);
  		    }
  		    libDetails = buf.toString();
  		} catch (Exception e) {
  			// don't do anything .... no local libraries
  		}
  		return libDetails;
	}
	
	public static String buildEnvDetailsString(String json) {
  		
  		try {
  			// If this call fails, the java property is skipped and the incoming json is returned
  			// unchanged.
  			json = SBStringUtils.addJsonProperty(json, "sysos", System.getProperty("os.name")  + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"));
  			json = SBStringUtils.addJsonProperty(json, "java", System.getProperty("java.vendor") + " " + 
  					System.getProperty("java.version") + " " + 
  					System.getProperty("java.home"));
  			
  		} catch (Exception e) {
  			// don't do anything ... will try to deliver the rest
  		}
  		
  		return json;
	}
	
	public static String buildMemoryDetailsString(String json) {
  		
  		try {
  			// Integer division truncates to whole megabytes, e.g. 1,572,864 free bytes gives fmem
  			// 1.
  			int mb = 1024*1024;
  			Runtime runtime = Runtime.getRuntime();
  			json = SBStringUtils.addJsonProperty(json, "umem", ((runtime.totalMemory() - runtime.freeMemory()) / mb) + "");
  			json = SBStringUtils.addJsonProperty(json, "fmem", (runtime.freeMemory() / mb) + "");
  			json = SBStringUtils.addJsonProperty(json, "tmem", (runtime.totalMemory() / mb) + "");
  			json = SBStringUtils.addJsonProperty(json, "mmem", (runtime.maxMemory() / mb) + "");
  		} catch (Exception e) {
  			// not sure why this would ever crap out, just don't return it
  		}
  		return json;
	}
	
}
