package com.brivovio.regwizard.schedule.course;

import java.io.Serializable;

/**
 * A day of the week (a java.util.Calendar day constant) and whether a busy time falls on it.
 */
public class BusyTimeDay implements Cloneable, Serializable {

    private int day;

    private boolean checked;

    public BusyTimeDay(int day, boolean checked) {
        this.day = day;
        this.checked = checked;
    }

    public int getDay() {
        return day;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public Object clone() {
        return new BusyTimeDay(day, checked);
    }
}
