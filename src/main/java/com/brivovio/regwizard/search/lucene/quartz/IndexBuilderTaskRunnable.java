/*
 * Wraps an IndexBuilderTask as a Runnable, so a thread or executor can run its buildIndex call.
 */
package com.brivovio.regwizard.search.lucene.quartz;

public class IndexBuilderTaskRunnable implements Runnable {

	private IndexBuilderTask indexBuilderTask;

	public IndexBuilderTaskRunnable(IndexBuilderTask indexBuilderTask) {
		this.indexBuilderTask = indexBuilderTask;
	}

	public void run() {
		indexBuilderTask.buildIndex();
	}
}
