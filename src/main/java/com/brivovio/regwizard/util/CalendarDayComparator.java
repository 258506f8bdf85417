package com.brivovio.regwizard.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Day of the week keys have Sunday (1) first in the week order.
 * In order to sort them correctly, the comparable whole number is 
 * adjusted so that Sunday is sorted to the end of the list
 */
public class CalendarDayComparator implements Comparator<String>, Serializable {
	
	public CalendarDayComparator() {
	}
	
	// use the Integer String representation of the desc
	public int compare(String key1, String key2) {
		Integer adjustedKey1 = Integer.parseInt(key1);
		Integer adjustedKey2 = Integer.parseInt(key2);
		
		// change 1 to 8 to force to be last
		if (adjustedKey1 == 1) 
			adjustedKey1 = adjustedKey1 + 7;
		if (adjustedKey2 == 1)
			adjustedKey2 = adjustedKey2 + 7;
		
		return adjustedKey1.compareTo(adjustedKey2);
	}	
	

}
