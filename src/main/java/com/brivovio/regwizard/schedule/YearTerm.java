/*
 * Holds one term's key string, display label, transTerm string, viewable flag and integer id as a
 * mutable, serializable value. Five constructors each take one more field than the last, and every
 * field left out gets a default: empty string for the labels, "T" for viewable, 0 for id. Setters
 * replace any field afterwards with no checks, so null can be stored.
 */
package com.brivovio.regwizard.schedule;

import java.io.Serializable;

public class YearTerm implements Serializable {

	private static final long serialVersionUID = 4093958261806745945L;
	/** year and term combination */
	private String yearTerm;
	/** string to display for user */
	private String displayTerm;
	/**
	 * Every constructor assigns transTerm as well, so this initializer is overwritten on each
	 * construction.
	 */
	private String transTerm = "";
	/** T if this term is to be displayed to user */
	private String viewable;
	/**
	 * Stays 0 unless the five-argument constructor or setId supplies another value.
	 */
	private Integer id;

	/**
	 * With only the key given, the result displays as an empty label but is still viewable.
	 */
	public YearTerm(String yearTerm){
		this.yearTerm = yearTerm;
		this.displayTerm = "";
		transTerm = "";
		viewable = "T";
		id = 0;
	}
	public YearTerm(String yearTerm, String displayTerm){
		this.yearTerm = yearTerm;
		this.displayTerm = displayTerm;
		transTerm = "";
		viewable = "T";
		id = 0;
	}
	public YearTerm(String yearTerm, String displayTerm, String transTerm){
		this.yearTerm = yearTerm;
		this.displayTerm = displayTerm;
		this.transTerm = transTerm;
		viewable = "T";
		id = 0;
	}
	public YearTerm(String yearTerm, String displayTerm, String transTerm, String viewable){
		this.yearTerm = yearTerm;
		this.displayTerm = displayTerm;
		this.transTerm = transTerm;
		this.viewable = viewable;
		id = 0;
	}
	public YearTerm(String yearTerm, String displayTerm, String transTerm, String viewable, Integer id){
		this.yearTerm = yearTerm;
		this.displayTerm = displayTerm;
		this.transTerm = transTerm;
		this.viewable = viewable;
		this.id = id;
	}

	public String getYearTerm() {
		return yearTerm;
	}
	public void setYearTerm(String yearTerm) {
		this.yearTerm = yearTerm;
	}
	public String getDisplayTerm() {
		return displayTerm;
	}
	public void setDisplayTerm(String displayTerm) {
		this.displayTerm = displayTerm;
	}
	public String getTransTerm() {
		return transTerm;
	}
	public void setTransTerm(String transTerm) {
		this.transTerm = transTerm;
	}
	public String getViewable() {
		return viewable;
	}
	public void setViewable(String viewable) {
		this.viewable = viewable;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Only yearTerm and displayTerm appear, so two terms differing just in transTerm, viewable or
	 * id print the same.
	 */
	public String toString(){
		return "YearTerm [yearTerm=" + yearTerm + ", displayTerm="
				+ displayTerm + "]";
	}
}
