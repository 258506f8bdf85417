/*
 * A bean for a course a student is registered in. Equality and hashing use only dept, num and
 * yearterm, each compared after trimming. The id, user, sisid, sessionid and registered fields
 * never affect whether two courses match. As a result, a course built from just those three values
 * can be used to find an equivalent stored course in a set or a map.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;

/**
 * Course that the student is registered in.
 */
public class RwCourse implements Serializable {

    private Integer id;

    private RwUser rwuser;

    private String sisid;

    private String dept;

    private String num;

    private String sessionid;

    private String yearterm;
    
    /**
     * No constructor sets this field; only setRegistered assigns it.
     */
    private String registered;

    public RwCourse() {
    }

    public RwCourse(Integer id) {
        this.id = id;
    }

    public RwCourse(Integer id, RwUser rwuser, String sisid, String dept, String num, String sessionid, String yearterm) {
        this.id = id;
        this.rwuser = rwuser;
        this.sisid = sisid;
        this.dept = dept;
        this.num = num;
        this.sessionid = sessionid;
        this.yearterm = yearterm;
    }
    
    /**
     * Builds a key-only instance. Its id and user stay null, but it still equals any course with
     * the same trimmed dept, number and term.
     */
    public RwCourse(String dept, String number, String yearTerm) {
		this.dept = dept;
		this.num = number;
		this.yearterm = yearTerm;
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

    public String getSisid() {
        return this.sisid;
    }

    public void setSisid(String sisid) {
        this.sisid = sisid;
    }

    public String getDept() {
        return this.dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getNum() {
        return this.num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSessionid() {
        return this.sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getYearterm() {
        return this.yearterm;
    }

    public void setYearterm(String yearterm) {
        this.yearterm = yearterm;
    }

	/**
	 * Trims each field in the same way that equals does. For example, "MATH " and "MATH" hash
	 * alike, which keeps hashing consistent with equality.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dept == null) ? 0 : dept.trim().hashCode());
		result = prime * result + ((num == null) ? 0 : num.trim().hashCode());
		result = prime * result + ((yearterm == null) ? 0 : yearterm.trim().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class comparison, so an instance of a subclass is never equal to a plain
		// RwCourse.
		if (getClass() != obj.getClass())
			return false;
		RwCourse other = (RwCourse) obj;
		if (dept == null) {
			if (other.dept != null)
				return false;
		} else if (other.dept == null || !dept.trim().equals(other.dept.trim()))
			return false;
		if (num == null) {
			if (other.num != null)
				return false;
		} else if (other.num == null || !num.trim().equals(other.num.trim()))
			return false;
		// A null field matches only another null. A non-null field matches only a non-null field
		// with equal trimmed text.
		if (yearterm == null) {
			if (other.yearterm != null)
				return false;
		} else if (other.yearterm == null || !yearterm.trim().equals(other.yearterm.trim())) {
			return false;
		}
		return true;
	}

	public String getRegistered() {
		return registered;
	}

	public void setRegistered(String registered) {
		this.registered = registered;
	}

	@Override
	public String toString() {
		// Concatenates rwuser, which calls that user's own toString.
		return "RwCourse [id=" + id + ", rwuser=" + rwuser
				+ ", sisid=" + sisid + ", dept=" + dept + ", num=" + num
				+ ", sessionid=" + sessionid + ", yearterm=" + yearterm
				+ ", registered=" + registered + "]";
	}

}
