/*
 * Callback with a single init method, invoked in list order by OrderedStartup.
 */
package com.brivovio.regwizard.startup;

public interface OrderedInit {
	public void init();
}
