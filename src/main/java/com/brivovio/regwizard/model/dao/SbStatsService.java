/*
 * Declares year-term statistics: class and course-session demand as string-array rows, and an
 * int-returning term initialization.
 */
package com.brivovio.regwizard.model.dao;

import java.util.List;

public interface SbStatsService {

    public List<String[]> loadClassDemandByYearTerm(String yearTerm, int begin, int end);

    public List<String[]> loadCourseSessionDemand(String yearTerm, String course);

    public int initYearTerm(String yearTerm);
    
}
