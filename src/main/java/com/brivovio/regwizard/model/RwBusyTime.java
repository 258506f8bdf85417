/*
 * Stores one saved busy time as a serializable bean that points back to its owning RwUser and
 * holds the days it falls on as a set.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A busy time that a student saved for a year term.
 */
public class RwBusyTime implements Serializable {

    private Integer id;

    /**
     * One side of the link only: RwUser.busyTimes holds the other side, and setting either one
     * does not update the other.
     */
    private RwUser rwuser;

    private String yearterm;

    private String label;

    /**
     * Start and end are kept as text; nothing here parses or orders them, so an end before the
     * start is not rejected.
     */
    private String starttime;

    private String endtime;

    /**
     * Starts as an empty HashSet, so getDays on a new object never returns null. RwBusyTimeDay
     * does not override equals, so the set compares by identity and two days with equal ids can
     * both be in it.
     */
    private Set<RwBusyTimeDay> days = new HashSet<RwBusyTimeDay>();

    public RwBusyTime() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RwUser getRwuser() {
        return this.rwuser;
    }

    public void setRwuser(RwUser rwuser) {
        this.rwuser = rwuser;
    }

    public String getYearterm() {
        return this.yearterm;
    }

    public void setYearterm(String yearterm) {
        this.yearterm = yearterm;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getStarttime() {
        return this.starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return this.endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public Set<RwBusyTimeDay> getDays() {
        return this.days;
    }

    public void setDays(Set<RwBusyTimeDay> days) {
        this.days = days;
    }

}
