/*
 * Rebuilds the search index into the directory not currently searched, and switches searches over
 * to it only if the build reports success. The running flag is volatile so that another thread
 * polling isRunning sees it change while a build is under way.
 */
package com.brivovio.regwizard.search.lucene.quartz;

import com.brivovio.regwizard.search.lucene.IndexBuilder;
import com.brivovio.regwizard.search.lucene.LuceneActiveIndexDirectoryUtil;

import org.apache.log4j.Logger;

public class IndexBuilderTask {
	private static final Logger logger = Logger.getLogger(IndexBuilderTask.class);
	
	LuceneActiveIndexDirectoryUtil activeDirectoryUtil;
	IndexBuilder indexBuilder;
	private volatile boolean running;
	
	public void buildIndex() {
		running = true;
	    boolean status = false;
		String path = activeDirectoryUtil.getPathOfIndexToBuild();
		logger.debug("Beginning to re-index location: " + path);
		
		try {
			// Marked bad before its files are deleted, so its status is false while the directory
			// is empty or half built.
			activeDirectoryUtil.markNonActiveIndexBad();
			activeDirectoryUtil.clearNonActiveIndex();
			activeDirectoryUtil.setNonActiveCStatus("Building...");
			status = indexBuilder.buildIndex(path);
		} catch (RuntimeException e) {
			logger.error("Error re-indexing location: " + path, e);
		}
		logger.debug("Completed re-index in location: "+ path);
		
		// markNonActiveIndexGood must come before switchActiveIndex, because the switch opens a
		// searcher only when the new active index's status is true.
		if (status) {
			activeDirectoryUtil.markNonActiveIndexGood();
			activeDirectoryUtil.switchActiveIndex();
		} else {
			activeDirectoryUtil.markNonActiveIndexBad();
			activeDirectoryUtil.setNonActiveCStatus("Failed");
		}
		
		running = false;
	}

	public void setActiveDirectoryUtil(LuceneActiveIndexDirectoryUtil activeDirectoryUtil) {
		this.activeDirectoryUtil = activeDirectoryUtil;
	}

	public void setIndexBuilder(IndexBuilder indexBuilder) {
		this.indexBuilder = indexBuilder;
	}
	
	public boolean isRunning() {
		return running;
	}
}
