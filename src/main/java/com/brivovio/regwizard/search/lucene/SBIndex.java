package com.brivovio.regwizard.search.lucene;

/**
 * One of the two index folders below the home directory: one is searched
 * while the other is built.
 */
public class SBIndex {

	public static final SBIndex INDEX1 = new SBIndex("INDEX1", "/index1");
	public static final SBIndex INDEX2 = new SBIndex("INDEX2", "/index2");

	private final String name;
	private final String path;
	private String fullpath;
	private boolean status;
	private String cstatus;

	private SBIndex(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getFullpath() {
		return fullpath;
	}

	public void setFullpath(String fullpath) {
		this.fullpath = fullpath;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}
}
