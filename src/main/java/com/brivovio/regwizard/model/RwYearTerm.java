/*
 * Describes one offered year term as a serializable bean with three text forms of the term and a
 * viewable flag.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;

/**
 * A year term that the wizard offers; viewable "T" shows it to students.
 */
public class RwYearTerm implements Serializable {

    private Integer id;

    private String displayTerm;

    private String termValue;

    private String transTerm;

    /**
     * Held as text and compared nowhere here, so null or a lower-case value is stored as given.
     */
    private String viewable;

    public RwYearTerm() {
    }

    /**
     * Sets only the id, leaving the three text forms and viewable null.
     */
    public RwYearTerm(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDisplayTerm() {
        return this.displayTerm;
    }

    public void setDisplayTerm(String displayTerm) {
        this.displayTerm = displayTerm;
    }

    public String getTermValue() {
        return this.termValue;
    }

    public void setTermValue(String termValue) {
        this.termValue = termValue;
    }

    public String getTransTerm() {
        return this.transTerm;
    }

    public void setTransTerm(String transTerm) {
        this.transTerm = transTerm;
    }

    public String getViewable() {
        return this.viewable;
    }

    public void setViewable(String viewable) {
        this.viewable = viewable;
    }

}
