package com.brivovio.regwizard.schedule.course;

import com.brivovio.regwizard.model.RwBusyTime;
import com.brivovio.regwizard.model.RwBusyTimeDay;
import com.brivovio.regwizard.model.RwBusyTimeDayId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * An object representation of busy times.
 * 
 */
public class BusyTime implements Cloneable, Serializable {
    private static final String ALL_DAY_START = "0:00";
    private static final String ALL_DAY_END = "23:59";
    /**
     * A ordered array of ints representing the days of the week
     */
    public static final int[] SORTED_DAYS = { Calendar.MONDAY,
            Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

    /**
     * The id of this busy time that corresponds to the type BusyTime and the
     * database primary key, if applicable
     */
    private Integer id = null;

    /**
     * A string representation of the time that this busy_time starts for the
     * days defined in days. The time is defined in 24-hour language i.e., 17:00
     * means 5pm.
     */
    private String startTime;

    /**
     * A string representation of the time that this busy_time ends for the
     * days defined in days. The time is defined in 24-hour language i.e., 17:00
     * means 5pm.
     */
    private String endTime;

    /**
     * The user-defined label for the busy time
     */
    private String label;

    /**
     * True if this represents an all day busy time
     */
    private boolean isAllDay;

    /**
     * A ordered array of BusyTimeDays representing the days of the week
     */
    private BusyTimeDay[] days = new BusyTimeDay[7];
    
    /**
     * Overridden clone function; the days are copied as well
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        try {
            BusyTime result = (BusyTime) super.clone();
            result.days = new BusyTimeDay[7];
            for(int i=0;i < 7;i++){
                result.days[i] = (BusyTimeDay) days[i].clone();
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public BusyTime() {
        label = new String();
        initDays();
    }

    public BusyTime(RwBusyTime rTime) {
        endTime = rTime.getEndtime();
        id = rTime.getId();
        label = rTime.getLabel();
        startTime = rTime.getStarttime();

        if (StringUtils.equals(startTime, ALL_DAY_START)
                && StringUtils.equals(endTime, ALL_DAY_END)) {
            setIsAllDay(true);
        }

        initDays();

        if (!CollectionUtils.isEmpty(rTime.getDays())) {
            Iterator<RwBusyTimeDay> dayIterator = rTime.getDays().iterator();
            while (dayIterator.hasNext()) {
                RwBusyTimeDay day = dayIterator.next();
                int dayIndex = findDayIndex(day.getId().getDay());
                days[dayIndex].setChecked(true);
            }
        }
    }

    private int findDayIndex(int dayNum) {
        for (int i = 0; i < days.length; i++) {
            if (dayNum == days[i].getDay()) {
                return i;
            }
        }

        return -1;
    }

    public String getNoFormatId() {
        return String.valueOf(id);
    }

    /**
     * Initialize each BusyTime with the right postion for the days
     */
    private void initDays() {
        for (int i = 0; i < SORTED_DAYS.length; i++) {
            days[i] = new BusyTimeDay(SORTED_DAYS[i], false);
        }
    }

    /**
     * @return Start Time of this busy time
     */
    public String getStartTime() {
        if (isAllDay) {
            return ALL_DAY_START;
        }
        return startTime;
    }

    /**
     * @param startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * @return End time of this busy time
     */
    public String getEndTime() {
        if (isAllDay) {
            return ALL_DAY_END;
        }
        return endTime;
    }

    /**
     * @param endTime
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return User-defined name for this busy time
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getIsAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public RwBusyTime getRwBusyTime() {
        RwBusyTime rTime = new RwBusyTime();
        rTime.setId(id);
        rTime.setEndtime(getEndTime());
        rTime.setLabel(label);
        rTime.setStarttime(getStartTime());

        Set<RwBusyTimeDay> daySet = new HashSet<RwBusyTimeDay>();
        for (int i = 0; i < days.length; i++) {
            if (days[i].isChecked()) {
                RwBusyTimeDayId d = new RwBusyTimeDayId(rTime,
                        days[i].getDay());
                daySet.add(new RwBusyTimeDay(d));
            }
        }

        rTime.setDays(daySet);

        return rTime;
    }

    /**
     * @return array of DayTimes, each representing one of the days of the week
     *         specified in this BusyTime object. For example, BusyTime
     *         "12:00-13:00 Class MoWe", would return
     *         [12:00-13:00-Calendar.MONDAY, 12:00-13:00-Calendar.WEDNESDAY]
     */
    public DayTime[] asDayTimeArray() {
        List<DayTime> dayList = new ArrayList<DayTime>();
        for (int i = 0; i < days.length; i++) {
            if (days[i].isChecked()) {
                dayList.add(new DayTime(days[i].getDay(), getStartTime(),
                        getEndTime()));
            }
        }
        return dayList.toArray(new DayTime[] {});
    }

    /**
     * Answers if d overlaps this BusyTime.
     * 
     * @param d
     * @return true if any day of this busy time overlaps d
     */
    public boolean intercepts(DayTime d) {
        DayTime[] days = this.asDayTimeArray();
        for (int i = 0; i < days.length; i++) {
            if (days[i].intercepts(d)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param b
     * @return true if b overlaps this BusyTime and has a different id
     */
    public boolean intercepts(BusyTime b) {
        DayTime[] thisDays = this.asDayTimeArray();
        DayTime[] otherDays = b.asDayTimeArray();
        for (int i = 0; i < thisDays.length; i++) {
            for (int j = 0; j < otherDays.length; j++) {
                DayTime thisCurrentDay = thisDays[i];
                DayTime otherCurrentDay = otherDays[j];
                if (thisCurrentDay.intercepts(otherCurrentDay)) {
                    if (!Objects.equals(this.id, b.id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BusyTimeDay[] getDays() {
        return days;
    }

    public void setDays(BusyTimeDay[] days) {
        this.days = days;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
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
        BusyTime other = (BusyTime) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}
