/*
 * Represents the signed-in user: an id, a display name, a student flag, the backing RwUser record
 * and a CurrentYearTerm. The RwUser constructor derives the id and year term from the record. The
 * id-and-name constructor marks the user as a student and leaves the record and year term null, so
 * setCurrentYearTerm must run before toString.
 */
package com.brivovio.regwizard;

import com.brivovio.regwizard.model.RwUser;
import com.brivovio.regwizard.schedule.YearTerm;

import java.io.Serializable;

public class CurrentUser implements Serializable
{
    private String id;
    private String name;
    private boolean student;
    private RwUser rwUser;
    private CurrentYearTerm currentYearTerm;

    public CurrentUser( String id, String name )
    {
        this.id = id;
        this.name = name;
        student = true;
    }

    /**
     * The name starts empty and student stays false here; the id is the record's numeric id as
     * text, so 42 becomes "42".
     */
    public CurrentUser( RwUser rwUser )
    {
        this.rwUser = rwUser;
        this.name = "";
        this.id = String.valueOf( rwUser.getId() );
        this.currentYearTerm = new CurrentYearTerm();
        currentYearTerm.setYearTerm( new YearTerm( rwUser.getYearTerm() ) );
    }

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
    	// A null name is stored as the literal "Not Found" rather than null.
    	if ( name == null )
    		this.name = "Not Found";
    	else
    		this.name = name;
    }

    public boolean isStudent()
    {
        return student;
    }

    public void setStudent( boolean student )
    {
        this.student = student;
    }

    public RwUser getRwUser()
    {
        return rwUser;
    }

    public void setRwUser( RwUser rwUser )
    {
        this.rwUser = rwUser;
    }

    public CurrentYearTerm getCurrentYearTerm()
    {
        return currentYearTerm;
    }

    public void setCurrentYearTerm( CurrentYearTerm currentYearTerm )
    {
        this.currentYearTerm = currentYearTerm;
    }

    @Override
    public String toString()
    {
        return name + " - " + currentYearTerm.toString();
    }

    /**
     * Changes the existing YearTerm object in place rather than replacing it, so any holder of
     * that same YearTerm sees the new terms; currentYearTerm must already be set.
     */
    public void updateYearTerm( YearTerm availTerm )
    {
        // Copy the display and transaction term of the given term into the current year term
        this.currentYearTerm.getYearTerm().setDisplayTerm( availTerm.getDisplayTerm() );
        this.currentYearTerm.getYearTerm().setTransTerm( availTerm.getTransTerm() );

    }
}
