/*
 * Plain holder for a user id, an array of stunos values and a timestamp string, with no
 * validation.
 */
package com.brivovio.regwizard.security;

public class AuthCookie {

	String userid;
	String[] stunos;
	String timestamp;
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * Returns the stored array itself, so a caller's changes to it are shared.
	 */
	public String[] getStunos() {
		return stunos;
	}
	public void setStunos(String[] stunos) {
		this.stunos = stunos;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
