/*
 * Ties a student's identifiers and term to two sets of saved items, courses and busy times, as a
 * serializable bean.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A student of the wizard, with the courses and busy times saved for a year term.
 */
public class RwUser implements Serializable {

    private Integer id;

    private String userName;

    private String sisid;

    /**
     * Each RwBusyTime also carries its own yearterm; nothing here keeps the two equal.
     */
    private String yearTerm;

    /**
     * Starts as an empty HashSet; setCourses swaps the whole set, so a caller still holding the
     * old set edits a set this user no longer refers to.
     */
    private Set<RwCourse> courses = new HashSet<RwCourse>();

    /**
     * Adding an RwBusyTime here does not set its rwuser, so both sides of the link must be set
     * together.
     */
    private Set<RwBusyTime> busyTimes = new HashSet<RwBusyTime>();

    public RwUser() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSisid() {
        return this.sisid;
    }

    public void setSisid(String sisid) {
        this.sisid = sisid;
    }

    public String getYearTerm() {
        return this.yearTerm;
    }

    public void setYearTerm(String yearTerm) {
        this.yearTerm = yearTerm;
    }

    public Set<RwCourse> getCourses() {
        return this.courses;
    }

    public void setCourses(Set<RwCourse> courses) {
        this.courses = courses;
    }

    public Set<RwBusyTime> getBusyTimes() {
        return this.busyTimes;
    }

    public void setBusyTimes(Set<RwBusyTime> busyTimes) {
        this.busyTimes = busyTimes;
    }

}
