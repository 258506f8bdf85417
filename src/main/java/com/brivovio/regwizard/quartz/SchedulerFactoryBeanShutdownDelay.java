/*
 * Quartz scheduler factory whose destroy waits for running jobs to finish, then pauses one second
 * before shutdown continues.
 */
package com.brivovio.regwizard.quartz;

import org.quartz.SchedulerException;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

public class SchedulerFactoryBeanShutdownDelay extends SchedulerFactoryBean {

    public void destroy() throws SchedulerException {
        super.setWaitForJobsToCompleteOnShutdown(true);
        super.getScheduler().shutdown(true);
				try {
					Thread.sleep(1000L);
				}
				catch (InterruptedException e) {

					// Interruption is rethrown unchecked because destroy declares only
					// SchedulerException.
					throw new RuntimeException( e );
				}
			}
}
