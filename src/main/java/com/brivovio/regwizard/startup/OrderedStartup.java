/*
 * Calls init on each OrderedInit in its injected list, in list order, so earlier entries finish
 * initializing first.
 */
package com.brivovio.regwizard.startup;

import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * Control the order in which various things are initialized
 */
public class OrderedStartup {

	private List<OrderedInit> orderedObjects;
	
	public void init() {
		// A null or empty list makes this a no-op; an exception from one entry skips the rest.
		if (!CollectionUtils.isEmpty(orderedObjects)) {
			for (OrderedInit init : orderedObjects) {
				init.init();
			}
		}
	}
	
	public void setOrderedObjects(List<OrderedInit> orderedObjects) {
		this.orderedObjects = orderedObjects;
	}
  
  
}
