/*
 * Keeps an ordered list of BusyTime entries, built empty, from a given list, from persisted
 * RwBusyTime records, or from the current user's records for the current year-term. Callers add,
 * remove and look up entries by object or by id. exportJSONString turns each checked day of each
 * entry into one calendar Event in JSON and stores the next free event index, which
 * getCalendarIndex then reports.
 */
package com.brivovio.regwizard.schedule.course;

import com.brivovio.regwizard.model.RwBusyTime;
import com.brivovio.regwizard.web.command.UserCommand;
import com.brivovio.regwizard.web.json.CalendarFacade;
import com.brivovio.regwizard.web.json.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * This class represents a collection of busy times
 */
public class Busy implements Serializable {
    /**
     * An upper limit on the number of busy times per year-term
     */
    public static int MAX_BUSY_TIMES_PER_YT = 25;
    
    /**
     * Next unused event index after the last exportJSONString call; stays 0 until the first
     * export.
     */
    private int calendarIndex = 0;

    private static final long serialVersionUID = 1L;

    /**
     * Holds the busy times of this collection
     */
    private List<BusyTime> busyTimes;

    public Busy() {
        busyTimes = new ArrayList<BusyTime>();
    }

    /**
     * Keeps the given list itself rather than a copy, so changes through either reference show in
     * both.
     */
    public Busy(List<BusyTime> busyTimes) {
        this.busyTimes = busyTimes;
    }

    public Busy(Set<RwBusyTime> busyTimes) {
        this.busyTimes = new ArrayList<BusyTime>();
        for (RwBusyTime time : busyTimes) {
            this.busyTimes.add(new BusyTime(time));
        }
    }

    /**
     * Collects the busy times of the current user for the current year-term.
     * 
     * @param userCommand
     *            Spring populated UserCommand.
     */
    public Busy(UserCommand userCommand) {
        busyTimes = new ArrayList<BusyTime>();

        String yearTerm = userCommand.getCurrentUser().getCurrentYearTerm()
                .getYearTerm().getYearTerm();
        // CollectionUtils.isEmpty is true for null as well as empty, so a user with no busy times
        // yields an empty list.
        if (!CollectionUtils.isEmpty(userCommand.getCurrentUser().getRwUser()
                .getBusyTimes())) {
            for (RwBusyTime time : userCommand.getCurrentUser().getRwUser()
                    .getBusyTimes()) {
                // Only records whose year-term equals the user's current one are kept;
                // StringUtils.equals makes a null term match only a null term.
                if (StringUtils.equals(yearTerm, time.getYearterm())) {
                    busyTimes.add(new BusyTime(time));
                }
            }
        }
    }

    public List<BusyTime> getBusyTimes() {
        return busyTimes;
    }

    public void setBusyTimes(List<BusyTime> busyTimes) {
        this.busyTimes = busyTimes;
    }

    /**
     * @param block
     * @return true on successful deletion
     */
    public boolean removeBusyTime(BusyTime block) {
        // List.remove uses BusyTime.equals, which compares ids only, so the first entry with the
        // same id is removed, even a different object.
        return busyTimes.remove(block);
    }

    /**
     * @param block
     * @return true on successful addition
     */
    public boolean addBusyTime(BusyTime block) {
        return busyTimes.add(block);
    }

    /**
     * @param id
     * @return true on successful deletion
     */
    public boolean removeBusyTime(int id) {
        boolean found = false;
        // The loop ends after the first match, so one entry is removed per call even when ids
        // repeat.
        for (int index = 0; (found == false && index < busyTimes.size()); index++) {
            BusyTime b = busyTimes.get(index);
            // Entries with a null id never match.
            if (Integer.valueOf(id).equals(b.getId())) {
                found = true;
                busyTimes.remove(b);
            }
        }
        return found;
    }

    public BusyTime findBusyTime(int id) {
        for (BusyTime bt : busyTimes) {
            if (Integer.valueOf(id).equals(bt.getId())) {
                return bt;
            }
        }

        return null;
    }

    /**
     * @param id
     * @return BusyTime with id
     */
    public BusyTime getBusyTime(int id) {
        for (int index = 0; index < busyTimes.size(); index++) {
            BusyTime b = busyTimes.get(index);
            if (Integer.valueOf(id).equals(b.getId())) {
                return b;
            }
        }
        return null;
    }
    
    public String exportJSONString(int startId){
        StringBuilder sb = new StringBuilder();
        int dayIndex = startId;
        CalendarFacade calendarFacade = new CalendarFacade();
        for(BusyTime busyTime:busyTimes){
            DayTime[] days = busyTime.asDayTimeArray();
            for(int i=0;i<days.length;i++){
                // Each entry with an index above 1 gets a leading comma, so startId 1 yields a
                // list with no leading comma and a higher startId continues earlier output.
                // Example: startId 1 and one entry checked Monday and Wednesday gives events 1 and
                // 2 joined by one comma, and calendarIndex becomes 3.
                if(dayIndex > 1) sb.append(",");
                Event e = Event.getInstance(days[i], calendarFacade);
                e.setTitle("busy_" + busyTime.getLabel());
                sb.append(e.toJSONString(dayIndex++));
            }
        }
        calendarIndex = dayIndex;
        return sb.toString();
    }

    public int getSize(){
        return busyTimes.size();
    }
    
    public int getCalendarIndex() {
        return calendarIndex;
    }
}
