package com.brivovio.regwizard.interfaces;

/**
 * Interface definition for the web service to retrieve
 * course information from an external source.
 *
 */
public interface RemoteCourseInfoService {

    public String getCourses(String sisid, String yearTerm);
}
