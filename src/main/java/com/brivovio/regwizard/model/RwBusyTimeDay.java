package com.brivovio.regwizard.model;

import java.io.Serializable;

/**
 * A day of the week on which a busy time falls.
 */
public class RwBusyTimeDay implements Serializable {

    private RwBusyTimeDayId id;

    public RwBusyTimeDay() {
    }

    public RwBusyTimeDay(RwBusyTimeDayId id) {
        this.id = id;
    }

    public RwBusyTimeDayId getId() {
        return this.id;
    }

    public void setId(RwBusyTimeDayId id) {
        this.id = id;
    }

}
