/*
 * Serializable per-user state kept in the HTTP session: the current user, schedule, institution,
 * student, busy-time form state, display flags and the terms the user may choose. Many getters
 * give no stored data but pass through static settings on AdminCollection, read at each call. The
 * term lookups all scan availTerms in list order, so setAvailTerms must be called before
 * getAvailTerm, convertTrans or isAvailTransTerm, each of which throws on a null list;
 * getDefaultTerm alone tolerates null or empty.
 */
package com.brivovio.regwizard.web.command;

import com.collegesource.security.model.CollegeSourceUser;
import com.brivovio.regwizard.CurrentInstitution;
import com.brivovio.regwizard.CurrentUser;
import com.brivovio.regwizard.admin.AdminCollection;
import com.brivovio.regwizard.schedule.Schedule;
import com.brivovio.regwizard.schedule.YearTerm;
import com.brivovio.regwizard.util.SBStringUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.util.CollectionUtils;

/**
 * Simple command object to store information such as CurrentUser which 
 * we hope to put into a Session, retrieve, and set when user data 
 * is submitted for a save to a Controller.
 *
 */
public class UserCommand implements Serializable
{
	private static final long serialVersionUID = 3458357581532209429L;

    private static final Logger logger = Logger.getLogger(UserCommand.class);

    private CurrentUser currentUser;
    private Schedule currentSchedule;
    private CurrentInstitution currentInstitution;
    private CollegeSourceUser student;
    /**
     * Start as empty strings, not null, so callers can compare them without a null check.
     */
    private String registerCourse = "";
    private String error = "";
    
    // current busy times in process and just saved
    private BusyTimeCommand busyTimeCommand;
    
    //some other actions
    private String otherAction = "";
    
    private List<YearTerm> availTerms;
    
    //show the errors or not...
    private boolean errorShown = true;
    private boolean hideConflicts = false;
    private boolean holdShown = false;
    
    //viewing classes etc by admins
    private boolean adminOnly;

	//Default Constructor
	public UserCommand()
	{
		
	}
	
	public boolean isHoldShown() {
		return holdShown;
	}

	public void setHoldShown(boolean holdShown) {
		this.holdShown = holdShown;
	}
	/**
	 * Returns the static AdminCollection value current at call time, so changes made there show
	 * through without resetting this object.
	 */
	public String getHold(){
		return AdminCollection.HOLD;
	}

	public boolean isHideConflicts() {
		return hideConflicts;
	}

	public void setHideConflicts(boolean hideConflicts) {
		this.hideConflicts = hideConflicts;
	}
	
	public String getWelcomeText(){
		return AdminCollection.WELCOME_TEXT;
	}
	
	public String getScheduleHelp(){
		return AdminCollection.SCHEDULE_HELP;
	}
	
	public String getSchedFull(){
		return AdminCollection.SCHED_FULL;
	}
	
	public String getUdirectURL(){
		return AdminCollection.UDIRECT_URL;
	}
	
	public String getSelfserviceURL(){
		return AdminCollection.SELFSERVICE_URL;
	}

	public String getHelpURL() {
		return AdminCollection.HELP_URL;
	}
	
	public String getSecurityURL() {
		return AdminCollection.SECURITY_URL;
	}

	public String getDisplayStudentName() {
		return AdminCollection.STU_DIS_NAME;
	}
	
	public String getDisplayStudentNumber() {
		return AdminCollection.STU_DIS_NUMBER;
	}
	
	public CurrentUser getCurrentUser() {
		return currentUser;
	}


	public void setCurrentUser(CurrentUser currentUser) {
		this.currentUser = currentUser;
	}


	public String getRegisterCourse() {
		return registerCourse;
	}


	public void setRegisterCourse(String registerCourse) {
		this.registerCourse = registerCourse;
	}


	public String getError() {
		return error;
	}


	public void setError(String error) {
		this.error = error;
	}


	public boolean isErrorShown() {
		return errorShown;
	}


	public void setErrorShown(boolean errorShown) {
		this.errorShown = errorShown;
	}

	
	public Schedule getCurrentSchedule() {
		return currentSchedule;
	}


	public void setCurrentSchedule(Schedule currentSchedule) {
		this.currentSchedule = currentSchedule;
	}


	public BusyTimeCommand getBusyTimeCommand() {
		return busyTimeCommand;
	}


	public void setBusyTimeCommand(BusyTimeCommand busyTimeCommand) {
		this.busyTimeCommand = busyTimeCommand;
	}


	public String getOtherAction() {
		return otherAction;
	}

	public void setOtherAction(String otherAction) {
		this.otherAction = otherAction;
	}

	public List<YearTerm> getAvailTerms() {
		return availTerms;
	}

	/**
	 * Fallback returned by getAvailTerm when nothing matches; one instance is shared by all misses
	 * on this command.
	 */
	final YearTerm blankYearTerm = new YearTerm("197001", "No Terms Available", "");
	
	/**
	 * The first term whose year-term equals the argument wins; StringUtils.equals lets a null
	 * argument match a null year-term.
	 */
	public YearTerm getAvailTerm(String term) {
		for (YearTerm availTerm : availTerms) {
			if (StringUtils.equals(availTerm.getYearTerm(), term)) {
				return availTerm;
			}
		}
		return blankYearTerm;
	}
	
	//translate a trans term to its year term
	public String convertTrans(String transTerm)
	{
		for (YearTerm availTerm : availTerms)
		{
			if (StringUtils.equals(availTerm.getTransTerm(), transTerm))
			{
				return availTerm.getYearTerm();
			}
		}
		return null;
	}
	
	public boolean isAvailTransTerm(String transTerm) {
		
		if (logger.isDebugEnabled()) {
			logger.debug("Checking for term availability for term: " + transTerm);
		}

		for (YearTerm availTerm : availTerms) {

			if (StringUtils.equals(availTerm.getTransTerm(), transTerm)) {
				
				if (logger.isDebugEnabled()) {
					logger.debug("Term found available " + availTerm.toString());
				}
				
				return true;
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("No term found available for term: " + transTerm);
		}
		
		return false;
	}
	
	/**
	 * The first entry of availTerms is taken as the default; a null or empty list yields null.
	 */
	public YearTerm getDefaultTerm() {
		if (!CollectionUtils.isEmpty(availTerms)) {
			return availTerms.get(0);
		}
		return null;
	}


	public void setAvailTerms(List<YearTerm> availTerms) {
		this.availTerms = availTerms;
	}

	@Override
	public String toString() {
		// Null-safe, unlike dump, which needs both currentUser and currentSchedule set.
		return currentUser == null ? "null" : currentUser.toString();
	}
	
	public String dump() {
		return  SBStringUtils.NEWLINE + 
		        "UserCommand: " + currentUser.toString() + SBStringUtils.NEWLINE + 
		        "Current Schedule: " + currentSchedule.toString();
	}
	
	public boolean isAdminOnly() {
		return adminOnly;
	}

	public void setAdminOnly(boolean adminOnly) {
		this.adminOnly = adminOnly;
	}
	
	/**
	 * Enabled only when the setting is exactly "T"; "t", any other value or null all give false.
	 */
	public boolean isEnableBusyTime(){
		//enable the busy times or not
		return StringUtils.equals("T", AdminCollection.ENABLE_BUSYTIME);
	}
	
	public String getRedirectLink() {
		return AdminCollection.REG_URL;
	}

	public CurrentInstitution getCurrentInstitution() {
		return currentInstitution;
	}

	public void setCurrentInstitution(CurrentInstitution currentInstitution) {
		this.currentInstitution = currentInstitution;
	}

	public CollegeSourceUser getStudent() {
		return student;
	}

	public void setStudent(CollegeSourceUser student) {
		this.student = student;
	}
}
