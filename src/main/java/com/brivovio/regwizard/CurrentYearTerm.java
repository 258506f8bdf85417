/*
 * Bundles a YearTerm with whether registration is open and the first day to register, as a
 * serializable value that CurrentUser holds.
 */
package com.brivovio.regwizard;

import com.brivovio.regwizard.schedule.YearTerm;

import java.io.Serializable;

public class CurrentYearTerm implements Serializable
{

    /**
     * A fixed stream identifier keeps serialized instances readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private YearTerm yearTerm;
    private boolean canRegister;
    private String firstDayToRegister;

    /**
     * Leaves yearTerm null and canRegister false until the setters run.
     */
    public CurrentYearTerm()
    {

    }

    public CurrentYearTerm( YearTerm yearTerm, boolean canRegister, boolean canUnregister, String firstDayToRegister, String lastDayToUnregister )
    {

        this.yearTerm = yearTerm;
        this.canRegister = canRegister;
        this.firstDayToRegister = firstDayToRegister;

    }

    public YearTerm getYearTerm()
    {
        return yearTerm;
    }

    public void setYearTerm( YearTerm yearTerm )
    {
        this.yearTerm = yearTerm;
    }

    public boolean isCanRegister()
    {
        return canRegister;
    }

    public void setCanRegister( boolean canRegister )
    {
        this.canRegister = canRegister;
    }

    public String getFirstDayToRegister()
    {
        return firstDayToRegister;
    }

    public void setFirstDayToRegister( String firstDayToRegister )
    {
        this.firstDayToRegister = firstDayToRegister;
    }

    @Override
    public String toString()
    {
        // Embeds yearTerm through its own toString, for example "CurrentYearTerm [yearTerm=...,
        // canRegister=true, firstDayToRegister=...]".
        return "CurrentYearTerm [yearTerm=" + yearTerm + ", canRegister=" + canRegister + ", firstDayToRegister=" + firstDayToRegister + "]";
    }

}
