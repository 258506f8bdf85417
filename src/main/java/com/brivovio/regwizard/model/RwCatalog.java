/*
 * Holds one catalog section as a serializable bean, read field by field by CatalogIndexBuilder to
 * build one search document.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;

/**
 * A course section that a year term offers, as the student information system lists it.
 * The course text search indexes these.
 */
public class RwCatalog implements Serializable {

    private Integer id;

    /**
     * Indexed untokenized after trimming, so a lookup by course id must match the whole trimmed
     * value exactly.
     */
    private String courseId;

    private String classNbr;

    /**
     * Indexed both analysed and untokenized, so term filters can use either a parsed query or an
     * exact term.
     */
    private String yearterm;

    /**
     * Trimmed and joined with spaces into the searchable text: dept "MATH", num "101" and title
     * "Calculus" give "MATH 101 Calculus".
     */
    private String dept;

    private String num;

    private String title;

    public RwCatalog() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getClassNbr() {
        return this.classNbr;
    }

    public void setClassNbr(String classNbr) {
        this.classNbr = classNbr;
    }

    public String getYearterm() {
        return this.yearterm;
    }

    public void setYearterm(String yearterm) {
        this.yearterm = yearterm;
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
