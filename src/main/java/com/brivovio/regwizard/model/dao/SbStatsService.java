package com.brivovio.regwizard.model.dao;

import java.util.List;

public interface SbStatsService {

    public List<String[]> loadClassDemandByYearTerm(String yearTerm, int yearCode, int termCode);

    public List<String[]> loadCourseSessionDemand(String yearTerm, String courseId);

    public int initYearTerm(String yearTerm);
    
}
