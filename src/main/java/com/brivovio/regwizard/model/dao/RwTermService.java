/*
 * Declares year-term data access: listing available or all year terms, adding one with its
 * display, value, trans and viewable fields, changing viewability, and removing by id.
 */
package com.brivovio.regwizard.model.dao;

import com.brivovio.regwizard.schedule.YearTerm;

import java.util.List;

/**
 * SbTerms specific data access.
 */
public interface RwTermService {

    public List<YearTerm> loadAvailYearTerms();

    public List<YearTerm> loadYearTerms();

    public void removeYearTerm(Integer id);

    public void updateViewable(Integer id, String viewable);

    public void addYearTerm(String displayterm, String termValue, String transTerm, String viewable);

}
