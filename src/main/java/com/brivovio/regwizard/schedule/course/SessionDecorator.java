/*
 * Lays out a session's day/time entries as a grid for display: getInstance groups them into rows
 * of seven day slots, one row per distinct time, and the instance formats those rows as 12-hour
 * text, split strings or an HTML table. Callers walk rows with hasNext and getNext, and getNext
 * records a sample entry that getCurrentStartTime and getCurrentEndTime read, so both return ""
 * until getNext has found a non-null slot.
 */
package com.brivovio.regwizard.schedule.course;

import com.brivovio.regwizard.util.Calendar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SessionDecorator {
	
	private Session session;
	/**
	 * Each row has seven slots indexed by the entry's getOrder; the formatters loop i<7 and rely
	 * on that length.
	 */
	private List<DayTime[]> times;
	
	private Iterator<DayTime[]> iterator;
	private DayTime[] current;
	/**
	 * First non-null entry of the row last returned by getNext; an all-null row leaves the
	 * previous row's value in place.
	 */
	private DayTime example = null;
	
	private SessionDecorator(Session session, List<DayTime[]> times) {
		this.session = session;
		this.times = times;
		this.iterator = times.iterator();
	}
	
	public boolean hasNext() {
		return this.iterator.hasNext();
	}
	
	public String getCurrentStartTime() {
		if(example != null) {
			return convertTo12Hour(example.getistartTime());
		}
		else {
			return "";
		}
	}
	
	public String getCurrentEndTime() {
		if(example != null) {
			return convertTo12Hour(example.getiendTime());
		}
		else {
			return "";
		}
	}
	
	/**
	 * Takes a time as an HHMM integer: 1330 is pm, drops to 130 and splits after the first digit
	 * to "1:30 pm"; 1215 stays four digits and gives "12:15 pm"; 45 has two digits and gives
	 * "12:45 am".
	 */
	private String convertTo12Hour(int time) {
		String suffix = " am";
		if(time>=1200 && time<=2359) {
			suffix = " pm";
		}
		if(time>=1300) {
			time -= 1200;
		}
		String stime = String.valueOf(time);
		if(stime.length() <= 2) {
			// the midnight hour
			return "12:" + StringUtils.leftPad(stime, 2, '0') + suffix;
		} else if(stime.length() == 3) {
			return StringUtils.substring(stime, 0, 1) + ":" + StringUtils.substring(stime, 1, 3) + suffix;	
		} else {
			return StringUtils.substring(stime, 0, 2) + ":" + StringUtils.substring(stime, 2, 4) + suffix;
		}
		
	}
	
	public DayTime[] getNext() {
		this.current = iterator.next();
		for(int i=0; i<current.length;i++) {
			if(current[i] != null) {
				example = current[i];
				break;
			}
		}
		return current;
	}
	
	public String getHtmlFormat() {
		List<String> list = getSimpleFormat();
		StringBuilder sb = new StringBuilder();
		sb.append("<table class=\"tb-simple\">");
		for(String s : list) {
			// Split at the last space because the time range itself contains spaces such as " am",
			// while getSimpleFormat appends the day characters after its final space.
			int index = StringUtils.lastIndexOf(s, " ");
			sb.append("<tr>");
				sb.append("<td class=\"td-simple simple-time\">").append(StringUtils.substring(s, 0, index)).append("</td>");
				sb.append("<td class=\"td-simple simple-day\">").append(StringUtils.substring(s, index+1, s.length())).append("</td>");
			sb.append("</tr>");
		}
		sb.append("</table>");
		return sb.toString();
	}
	
	public List<String[]> getSimpleSplitFormat() {
		List<String[]> sessionTimes = new ArrayList<String[]>();
		boolean firsttb = true;
		for(DayTime[] dt : times) {
			firsttb = true;
			String[] current = new String[2];
			StringBuilder days = new StringBuilder();
			for(int i=0; i<7; i++) {
				if(dt[i]!=null) {
					if(firsttb) {
						// Only the first occupied slot supplies the time range; every entry in a
						// row shares it because rows are grouped by sameTime.
						current[0] = convertTo12Hour(dt[i].getistartTime()) + "-" + convertTo12Hour(dt[i].getiendTime());
						firsttb=false;
					}
					days.append(Calendar.resolveDay1Char(dt[i].getDay()));
				}
			}
			// A row with no entries leaves current[0] null and current[1] empty.
			current[1] = days.toString();
			
			
			sessionTimes.add(current);
		}
		
		return sessionTimes;
	}
	
	public List<String> getSimpleFormat() {
		List<String> list = new ArrayList<String>();
		boolean firsttb = true;
		for(DayTime[] dt : times) {
			StringBuilder sb = new StringBuilder();
			firsttb = true;
			for(int i=0; i<7; i++) {
				if(dt[i]!=null) {
					if(firsttb) {
						sb.append(convertTo12Hour(dt[i].getistartTime()) + "-" + convertTo12Hour(dt[i].getiendTime()));
						sb.append(" ");
						firsttb=false;
					}
					sb.append(Calendar.resolveDay1Char(dt[i].getDay()));
				}
			}
			list.add(sb.toString());
		}
		
		return list;
	}
	
	public int getSize() {
		return times.size();
	}
	
	/**
	 * An index past the last row yields a fresh empty seven-slot array instead of an exception.
	 */
	public DayTime[] getByTimeIndex(int index) {
		if(index >= times.size()) {
			return new DayTime[7];
		}
		return times.get(index);
	}
	
	
	public static SessionDecorator getInstance(Session session) {
		return new SessionDecorator(session, getDaytimesByTime(session.getDaytimes()));
	}		
	
	
	/**
	 * Groups the day times into rows of seven slots, indexed by day order.
	 * Day times sharing the same time end up in the same row; each new time
	 * starts a new row.
	 */
	public static List<DayTime[]> getDaytimesByTime(List<DayTime> daytimes) {
		List<DayTime[]> list = new ArrayList<DayTime[]>();
		// Sorts the caller's list in place by getOrder; Collections.sort is stable, so entries
		// with equal order keep their input order.
		Collections.sort(daytimes, dayTimeComparator);
		// Seeded with one empty row, so with no usable entries the result is a single all-null row
		// and getSize returns 1.
		list.add(new DayTime[7]);
		for(DayTime dt : daytimes) {
			// Entries with getDay() of zero or less are skipped; any other entry whose time
			// matches no existing row opens a new row.
			if(dt.getDay() > 0 && !addToList(dt,list)) {
				list.add(new DayTime[7]);
				list.get(list.size()-1)[dt.getOrder()] = dt;
			}
		}
		return list;
	}
	
	static final Comparator<DayTime> dayTimeComparator = new Comparator<DayTime>() {
		public int compare(DayTime o1, DayTime o2) {
			if(o1.getOrder() > o2.getOrder()) {
				return 1;
			} else if(o1.getOrder() < o2.getOrder()) {
				return -1;
			}
			return 0;
		};
	};
	
	
	/**
	 * Puts dt into the first row holding an entry with the same time, replacing any entry already
	 * in that row's slot for dt's order. emptyArray is never reset between rows, so the empty-row
	 * branch can only fire for the seeded first row before anything is placed in it.
	 */
	private static boolean addToList(DayTime dt, List<DayTime[]> list) {
		boolean emptyArray = true;
		for(DayTime[] array : list) {
			for(int i=0; i<7; i++) {
				if(array[i] != null) {
					emptyArray = false;
					if(array[i].sameTime(dt)) {
						array[dt.getOrder()] = dt;
						return true;
					}
				}
			}
				
			if(emptyArray) {
				array[dt.getOrder()] = dt;
				return true;
			}
		}
		return false;
	}
}
