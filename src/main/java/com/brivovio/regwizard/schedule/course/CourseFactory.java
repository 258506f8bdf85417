package com.brivovio.regwizard.schedule.course;

import java.io.Serializable;

import org.apache.commons.collections.Factory;

/**
 * Implements the Apache Factory interface to create beans of type Course.
 */
public class CourseFactory implements Factory, Serializable {

    public Object create() {
        return new Course();
    }

}
