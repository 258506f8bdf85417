/*
 * Holds one term's chosen courses, plus the student's enrolled and registered courses, and turns
 * them into JSON fragments for a calendar view. addCourse keeps the chosen list ordered by
 * courseSort. courseConflicts and timeConflictExists test chosen sessions against busy times and
 * against each other. The enrolled, registered and timeless JSON getters return empty strings
 * until generateEnrolledCoursesJSONString has run. Event ids come from separate ranges: chosen
 * courses from 1, enrolled from 5000 and registered from 8000.
 */
package com.brivovio.regwizard.schedule;

import com.brivovio.regwizard.schedule.course.Busy;
import com.brivovio.regwizard.schedule.course.BusyTime;
import com.brivovio.regwizard.schedule.course.Course;
import com.brivovio.regwizard.schedule.course.CourseFactory;
import com.brivovio.regwizard.schedule.course.DayTime;
import com.brivovio.regwizard.schedule.course.Session;
import com.brivovio.regwizard.util.SBStringUtils;
import com.brivovio.regwizard.web.json.CalendarFacade;
import com.brivovio.regwizard.web.json.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.Factory;
import org.apache.commons.collections.list.LazyList;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.util.CollectionUtils;

public class Schedule implements Serializable {
	public static int MAX_COURSE_COUNT = 25;

	private static final long serialVersionUID = -4545237508945701254L;
	private static final Logger logger = Logger.getLogger(Schedule.class);
	private YearTerm yearTerm;
	/**
	 * Starts as a plain ArrayList; setCourses, or addCourse when the list is null, replaces it
	 * with a LazyList backed by CourseFactory.
	 */
	private List courses = new ArrayList();
	/**
	 * Set by exportJSONString to the id after the last event written; stays 0 until that method
	 * runs.
	 */
	private int calendarIndex=0;
	
    private List<Course> enrolledCourses = new ArrayList<Course> ();
    private boolean enrolledCoursesInitialized = false;
    private List<Course> registeredCourses = new ArrayList<Course> ();
    /**
     * These three strings are filled only by generateEnrolledCoursesJSONString.
     */
    private String enrolledCoursesJSON = "";
    private String registeredCoursesJSON ="";
    private String timelessEnrolledCourses = "";

    /** Orders courses by department, then by course number. */
    public static final Comparator courseSort = new Comparator(){
    	
    	@Override
    	public int compare(Object arg0, Object arg1) {
    		Course c0 = (Course) arg0;
    		Course c1 = (Course) arg1;
    		// Department decides the order; the course number is compared only when departments
    		// tie.
    		int cm = c0.getDept().compareTo(c1.getDept());
    		if(cm == 0){
    			cm = c0.getNumber().compareTo(c1.getNumber());
    		}
    		return cm;
    	}
    };

    
	/**
	 * Copies references in list order; an element that is not a Course would throw
	 * ClassCastException on the cast.
	 */
	public Course[] getCourseArray(){
		Course[] coursearray = new Course[courses.size()];
		int size = courses.size();
		for(int i = 0; i < size; i++) {
			coursearray[i] = (Course) courses.get(i);
		}
		return coursearray;
	}

	public int getCourseSize(){
		return courses.size();
	}

	public void addCourse(Course course){
		// Rebuilds the lazy list so the add below has a target.
		if(courses == null){
			List<Course> list = new ArrayList<Course>();
			Factory f = new CourseFactory();
			courses = LazyList.decorate(list, f);			
		}
		courses.add(course);
		// Re-sorting after every add keeps the list ordered, at the cost of one sort per call.
		Collections.sort(courses, courseSort);
	}

	/**
	 * Leaves the list unsorted; callers adding many courses can call sortCourses once at the end.
	 */
	public void addCourseNoSort(Course course){
		if(courses == null){
			List<Course> list = new ArrayList<Course>();
			Factory f = new CourseFactory();
			courses = LazyList.decorate(list, f);			
		}
		courses.add(course);
	}	
	
	public void sortCourses(){
		Collections.sort(courses, courseSort);
	}
	
	/**
	 * Searches registered courses first, then enrolled ones, using Course.equals. The second loop
	 * is skipped once a match is found, and empty lists yield false.
	 */
	public boolean courseAlreadyRegistered(Course course) {
		boolean courseFound = false;
		
		if(!CollectionUtils.isEmpty(this.registeredCourses)) {
	 		for(Course rc : this.registeredCourses){
	 			if(rc.equals(course)) {
	 				courseFound = true;
	 				break;
	 			}
	 		}
	 	}

		if(!CollectionUtils.isEmpty(this.enrolledCourses) && !courseFound) {
	 		for(Course ec : this.enrolledCourses){
	 			if(ec.equals(course)) {
	 				courseFound = true;
	 				break;
	 			}
	 		}
	 	}
		
		return courseFound;
	}
	
	/**
	 * Works in two phases and returns at the first hit. First, every day/time of the session is
	 * tested against every busy time. Then the session is tested against each other course's
	 * chosen session.
	 */
	public boolean courseConflicts(Session session, Busy busy){
		
		Iterator<DayTime> stimeit = session.getDaytimes().iterator();
		while(stimeit.hasNext()){
			DayTime ms = stimeit.next();
			Iterator<BusyTime> itbt = busy.getBusyTimes().iterator();
			
			while(itbt.hasNext()){
				BusyTime tbusy = itbt.next();
				if(tbusy.intercepts(ms)){
					return true;
				}
			}
		}
		
		for(int i = 0; i < getCourses().size(); i++){
			Course c1 = (Course) getCourses().get(i);
			// Courses with no chosen session are skipped, as is the session itself, so a course
			// never conflicts with its own selection.
			if(c1.getChosenSession() == null || c1.getChosenSession().equalsPointer(session)){
				continue;
			}
			if(session.intercepts(c1.getChosenSession())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Both sides are trimmed before comparing, so padded values still match. StringUtils treats
	 * nulls safely, so a null dept matches a course whose dept is null. Returns the first match,
	 * or null.
	 */
	public Course findCourse(String dept, String num){
		for(int i = 0; i < courses.size(); i ++){
			Course c = (Course) courses.get(i);
			if(StringUtils.equals(StringUtils.trim(dept), StringUtils.trim(c.getDept())) && 
					StringUtils.equals(StringUtils.trim(num), StringUtils.trim(c.getNumber()))){
				return c;
			}
		}
		return null;
	}

	public YearTerm getYearTerm() {
		return yearTerm;
	}

	public void setYearTerm(YearTerm yearTerm) {
		this.yearTerm = yearTerm;
	}

	public List getCourses() {
		return courses;
	}

	/**
	 * Wraps the given list rather than copying it, so changes made through either reference are
	 * shared. The list is not sorted here.
	 */
	public void setCourses(List<Course> courses) {
		Factory f = new CourseFactory();
		this.courses = LazyList.decorate(courses, f);
	}
	
	/**
	 * Compares each pair once by starting the inner loop after the outer index; four courses give
	 * six comparisons.
	 */
	public boolean timeConflictExists() {
		for(int i = 0; i<courses.size();i++) {
			Course oc = (Course)courses.get(i);
			
			for(int j=i+1;j<courses.size();j++) {
				Course ic = (Course) courses.get(j);
				if(oc.intercepts(ic)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
    public void generateEnrolledCoursesJSONString() {
        StringBuilder tb = new StringBuilder("");
        StringBuilder ec = new StringBuilder("");
        // The ids>5000 test puts a separator before every enrolled event except the first.
        int ids = 5000;
        CalendarFacade calendarFacade = new CalendarFacade();
        // This flag is shared by both loops, so commas in the timeless list run across enrolled
        // and registered entries.
        boolean first=false;
        for(Course course : this.enrolledCourses) {
            if(course.getChosenSession() != null) {
            	for(DayTime dt : course.getChosenSession().getDaytimes()) {
                    // A negative day marks a timeless slot. The course is added once to the
                    // timeless list, with type 1, and break skips its remaining day/times. Any
                    // timed slots that came before it have already been written as events.
                    if(dt.getDay() >= 0) {
                        if(ids>5000) {
                            ec.append(", ");
                        }
                        Event e = Event.getInstance(dt, calendarFacade);
                        e.setTitle("enro_"+course.getDept()+course.getNumber());
                        ec.append(e.toJSONString(ids++));
                    }else {
                    	if(first) {
                    		tb.append(",");
                    	}
                    	first = true;
                    	tb.append("{\"title\":\""+course.getDept()+course.getNumber()+"\",\"type\":\"1\"}");
                        break;
                    }
                }
            }
        }
        this.enrolledCoursesJSON = ec.toString();

        ec = new StringBuilder("");
        // The builder is reset and the registered ids restart at 8000, so they cannot collide with
        // enrolled ids.
        ids = 8000;
        for(Course course : registeredCourses) {
            if(course.getChosenSession() != null) {
            	for(DayTime dt : course.getChosenSession().getDaytimes()) {
                    if(dt.getDay() >= 0) {
                        if(ids>8000) {
                            ec.append(", ");
                        }

                        Event e = Event.getInstance(dt, calendarFacade);
                        e.setTitle("regs_"+course.getDept()+course.getNumber());
                        ec.append(e.toJSONString(ids++));
                    }else {
                    	if(first) {
                    		tb.append(",");
                    	}
                    	first = true;
                    	tb.append("{\"title\":\""+course.getDept()+course.getNumber()+"\",\"type\":\"2\"}");
                        break;
                    }
                }
            }
        }
        String res = ec.toString();
        // The leading comma is added only when both parts are non-blank, so the two strings can be
        // joined as one list body.
        if(StringUtils.isNotBlank(this.enrolledCoursesJSON) && StringUtils.isNotBlank(res))
            this.registeredCoursesJSON = "," + res;
        else
            this.registeredCoursesJSON = res;
        this.timelessEnrolledCourses = tb.toString();
        // The guard avoids building the debug strings when debug logging is off.
        if(logger.isDebugEnabled()) {        	
	        logger.debug("Enrolled Courses JSON string generated: "+this.enrolledCoursesJSON);      
	        logger.debug("Registered Courses JSON string generated: "+this.registeredCoursesJSON);
        }
    }

	
	
	/**
	 * Lists chosen courses, with type 0, whose chosen session has at least one day/time with a
	 * negative day. Unlike generateEnrolledCoursesJSONString, it scans every day/time before
	 * deciding and writes no timed events.
	 */
	public String exportNoTimeJSONString(){
		StringBuilder ec = new StringBuilder();
		int count = 0;
		for(int i=0,size = this.getCourses().size();i<size;i++) {
			Course course = (Course)this.getCourses().get(i);
			if(course.getChosenSession() != null && !CollectionUtils.isEmpty(course.getChosenSession().getDaytimes())) {
				// a session counts as timeless if any of its day/times has no day
				boolean noTime = false;
				for(DayTime dt : course.getChosenSession().getDaytimes()) {
					if(dt.getDay() < 0) {
						noTime = true;
						break;
					}
				}
				if(noTime) {
					if(count>0) {
						ec.append(", ");
					}	
					++count;
                	ec.append("{");
                	ec.append("\"title\":\""+course.getDept()+course.getNumber()+"\",\"type\":\"0\"");
                    ec.append("}");
				}	
			}	
			
		}
		
        return ec.toString();
    }

	
	
	/**
	 * Writes one event per timed day/time of each chosen session and skips timeless ones, which
	 * exportNoTimeJSONString covers.
	 */
	public String exportJSONString(){
		StringBuilder sb = new StringBuilder();
		int ids = 1;
        CalendarFacade calendarFacade = new CalendarFacade();
		for(int i=0,size = this.getCourses().size();i<size;i++) {
			Course course = (Course)this.getCourses().get(i);
			if(course.getChosenSession() != null) {
				for(DayTime dt : course.getChosenSession().getDaytimes()) {
	                if(dt.getDay() >= 0) {
	                    if(ids>1) {
	                        sb.append(", ");
	                    }	                    
	                    Event e = Event.getInstance(dt, calendarFacade);
	                    e.setTitle(course.getDept()+course.getNumber());
	                    //caltype 
	                    //0 - selected
	                    //1 - enrolled
	                    //2 - registered
	                    sb.append(e.toJSONString(ids++));
	                }
	            }
			}
		}
        
		// Records the next free id. Three events use ids 1 to 3, leaving 4. With no events the
		// value is 1.
		calendarIndex = ids;
        return sb.toString();
    }

	
	public int getCalendarIndex() {
		return calendarIndex;
	}
	
	
	/**
	 * Prints each course on its own line, indented by eight spaces, under a header showing the
	 * term.
	 */
	public String toString(){
		int size = courses.size();
		StringBuffer buff = new StringBuffer();
		for(int i = 0; i < size; i++){
			Course c = (Course) courses.get(i);
			buff.append("        " + c.toString());
			buff.append(SBStringUtils.NEWLINE);
		}
		
		return "Schedule [yearTerm=" + yearTerm + "]" + 
			SBStringUtils.NEWLINE + "\tCourse List:" + SBStringUtils.NEWLINE 
			+ buff.toString();
	}

    public String getTimelessEnrolledCourses() {
        return this.timelessEnrolledCourses;
    }
    
    public List<Course> getEnrolledCourses() {
        return this.enrolledCourses;
    }

    /**
     * A null argument is ignored and the previous list kept; a non-null list is stored by
     * reference.
     */
    public void setEnrolledCourses(List<Course> enrolledCourses) {
        if(enrolledCourses != null)
            this.enrolledCourses = enrolledCourses;
    }

    /**
     * This class only stores the flag and never reads it itself.
     */
    public boolean isEnrolledCoursesInitialized() {
        return this.enrolledCoursesInitialized;
    }

    public void setEnrolledCoursesInitialized(
            boolean enrolledCoursesInitialized) {
        this.enrolledCoursesInitialized = enrolledCoursesInitialized;
    }

    /**
     * Same null rule as setEnrolledCourses.
     */
    public void setRegisteredCourses(List<Course> registeredCourses) {
        if(registeredCourses != null)
            this.registeredCourses = registeredCourses;
    }

    public List<Course> getRegisteredCourses() {
        return this.registeredCourses;
    }
    
    public String getEnrolledCoursesJSON() {
        return this.enrolledCoursesJSON;
    }
    public String getRegisteredCoursesJSON() {
        return this.registeredCoursesJSON;
    }

}
