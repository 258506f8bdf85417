/*
 * Holds one course of a year-term, identified by department and number, with its list of sessions,
 * the one chosen and whether the user is registered. A course read from RwCourse knows only the
 * chosen session's id; setSessions later matches that id against the loaded sessions to set
 * chosenSession and sessionIndex, so it must run before intercepts can see a conflict.
 * exportRwCourse writes the course back as an RwCourse, and intercepts passes conflict checks to
 * the chosen sessions.
 */
package com.brivovio.regwizard.schedule.course;

import com.brivovio.regwizard.model.RwCourse;
import com.brivovio.regwizard.model.RwUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Course class stores all the data related to a single course.
 */
public class Course implements Serializable {

    private static final long serialVersionUID = -1897322591225712884L;

    private Integer id;
    private String sisId;
    private String yearTerm;

    private String title = null;
    private String description = "";

    private String dept;
    private String number;
    private Session chosenSession;
    private String sessionId; // used if we want to get the Session from
    // somewhere else
    private int sessionIndex = -1;
    private List<Session> sessions;
    private boolean registered = false;
    private boolean selected = false;

    public Course() {
        id = -1;
        title = "";
        dept = "";
        number = "";
        sessions = new ArrayList<Session>();
    }

    /**
     * Leaves id, sessions and chosenSession null, so getSessions returns null until setSessions is
     * called.
     */
    public Course(String title, String dept, String number) {
        this.title = title;
        this.dept = dept;
        this.number = number;
    }

    public Course(RwCourse course) {
        this.dept = course.getDept();
        this.number = course.getNum();
        this.yearTerm = course.getYearterm();
        // Only the exact string T means registered; exportRwCourse writes T or F back.
        if (StringUtils.equals(course.getRegistered(), "T")) {
            this.registered = true;
        } else {
            this.registered = false;
        }
        // A blank session id leaves sessionId null, so setSessions picks no session unless one has
        // a null id.
        if (StringUtils.isNotBlank(course.getSessionid())) {
            this.sessionId = course.getSessionid();
        }

        this.id = course.getId();
        this.title = "";

        sessions = new ArrayList<Session>();
    }

    /**
     * A null id gives the string null.
     */
    public String getNoFormatId() {
        return String.valueOf(id);
    }

    /**
     * Answers if the chosen sessions of this course and the other course
     * conflict
     * 
     * @param other
     * @return true on a conflict
     */
    public boolean intercepts(Course other) {
        // A course with no chosen session never conflicts; otherwise Session.intercepts decides,
        // which also yields false when either session allows conflicts.
        if (chosenSession == null || other.getChosenSession() == null) {
            return false;
        } else {
            return chosenSession.intercepts(other.getChosenSession());
        }
    }

    /**
     * @return the dept
     */
    public String getDept() {
        return dept;
    }

    /**
     * @param dept
     *            the dept to set
     */
    public void setDept(String dept) {
        this.dept = dept;
    }

    /**
     * @return the number
     */
    public String getNumber() {
        return number;
    }

    /**
     * @param number
     *            the number to set
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @return the session
     */
    public Session getChosenSession() {
        return chosenSession;
    }

    /**
     * @param session
     *            the session to set
     */
    public void setChosenSession(Session session) {
        // Keeps sessionId and sessionIndex in step with the chosen session; clearing sets them to
        // empty and -1.
        this.chosenSession = session;
        if (session != null) {
            this.sessionId = chosenSession.getSessionId();
            sessionIndex = chosenSession.getSessionIndex();
        } else {
            sessionId = "";
            sessionIndex = -1;
        }
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public int getSessionIndex() {
        return sessionIndex;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public void setSessions(List<Session> sessions) {
        // Each session gets its position as index, and the one whose id equals sessionId becomes
        // the chosen session. Example: sessionId B with sessions A, B, C gives indices 0, 1, 2,
        // chosenSession B and sessionIndex 1. If none matches, the earlier choice is kept; if
        // several match, the last wins.
        int index = 0;
        for (Session session : sessions) {
            if (StringUtils.equals(session.getSessionId(), sessionId)) {
                chosenSession = session;
                sessionIndex = index;
            }

            session.setSessionIndex(index++);
        }
        this.sessions = sessions;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the sisId
     */
    public String getSisId() {
        return sisId;
    }

    /**
     * @param sisId
     *            the sisId to set
     */
    public void setSisId(String sisId) {
        this.sisId = sisId;
    }

    /**
     * @return the yearTerm
     */
    public String getYearTerm() {
        return yearTerm;
    }

    /**
     * @param yearTerm
     *            the yearTerm to set
     */
    public void setYearTerm(String yearTerm) {
        this.yearTerm = yearTerm;
    }

    /**
     * @return the sessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @param sessionId
     *            the sessionId to set
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean equalsRwCourse(RwCourse rwCourse) {
        // Unlike equals, also compares the year-term; all three fields are trimmed and must be
        // non-null on both sides or a NullPointerException follows.
        return this.dept.trim().equals(rwCourse.getDept().trim())
                && this.number.trim().equals(rwCourse.getNum().trim())
                && this.yearTerm.trim().equals(rwCourse.getYearterm().trim());
    }

    public RwCourse exportRwCourse(RwUser rwUser) {
        RwCourse rwCourse = new RwCourse(null, rwUser, this.sisId, this.dept,
                this.number, sessionId, this.yearTerm);

        // The exported session id follows chosenSession, overriding the sessionId passed to the
        // constructor, and becomes empty when none is chosen.
        if (chosenSession != null) {
            rwCourse.setSessionid(chosenSession.getSessionId());
        } else {
            rwCourse.setSessionid("");
        }
        if (registered) {
            rwCourse.setRegistered("T");
        } else {
            rwCourse.setRegistered("F");
        }

        return rwCourse;
    }

    @Override
    public String toString() {
        return "Course [dept=" + dept + ", number=" + number + ", title="
                + title + ", chosenSession=" + chosenSession + ", yearTerm="
                + yearTerm + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes trimmed dept and number only, matching equals, so " CS " and "CS" hash alike;
        // yearTerm and id are left out.
        result = prime * result + ((dept == null) ? 0 : dept.trim().hashCode());
        result = prime * result + ((number == null) ? 0 : number.trim().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Course other = (Course) obj;
        // Equality ignores id, title, year-term and sessions, so the same department and number in
        // two terms count as equal.
        if (dept == null) {
            if (other.dept != null)
                return false;
        } else if (other.dept == null || !dept.trim().equals(other.dept.trim()))
            return false;
        if (number == null) {
            if (other.number != null)
                return false;
        } else if (other.number == null || !number.trim().equals(other.number.trim()))
            return false;
        return true;
    }

}
