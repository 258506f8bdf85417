package com.brivovio.regwizard.search.lucene;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

/**
 * Manages the "active" index directory offering and the non-active index
 * directory searcher offerings
 * 
 */
public class LuceneActiveIndexDirectoryUtil {
	private static final Logger logger = Logger.getLogger(LuceneActiveIndexDirectoryUtil.class);
	
	public static final Analyzer SIMPLE_ANALYZER = new StandardAnalyzer(Version.LUCENE_34);
	/**
	 * Shared by every caller; any other use of this parser must lock on this same object, as
	 * parseQuery does.
	 */
	public static final QueryParser QUERY_PARSER = new QueryParser(Version.LUCENE_34, IndexBuilder.SEARCHABLE, SIMPLE_ANALYZER);
	
	private String scheduleBuilderHome;
	private SBIndex index1 = SBIndex.INDEX1;
	private SBIndex index2 = SBIndex.INDEX2;
	private SBIndex activeIndex = null;
	private IndexSearcher activeSearcher;

	/**
	 * Called by spring at init
	 */
	public void init() {
		// Plain concatenation, so no separator is added between the home directory and the index
		// path.
		index1.setFullpath(scheduleBuilderHome + index1.getPath());
		index2.setFullpath(scheduleBuilderHome + index2.getPath());

		// need an initial index to be built
		SBIndex newestIndex = this.checkForIndexDirectories();
		activeIndex = newestIndex;

		try {
			markActiveIndex();
		} catch (IOException e) {
			// need to re-index at this point
			// not sure i'll ever get here given the checks above
			index1.setStatus(false);
			index2.setStatus(false);
		}

	}
	
	/**
	 * This will return the index directory that is newest and has "readable" data.  If both are newest,
	 * then index1 will always win.
	 */
	private SBIndex checkForIndexDirectories() {
		// Statuses are reset first so they reflect only what is on disk right now.
		index1.setStatus(false);
		index2.setStatus(false);
		
		File dir1 = new File(index1.getFullpath());
		if (!dir1.exists()) {
			logger.debug(dir1 + " doesn't exist, creating it");
			dir1.mkdir();
		}
		
		File dir2 = new File(index2.getFullpath());
		if (!dir2.exists()) {
			logger.debug(dir2 + " doesn't exist, creating it");
			dir2.mkdir();
		}
		
		long dir1_lastModified = this.getLastModifiedDate(dir1);
		long dir2_lastModified = this.getLastModifiedDate(dir2);
		
		if (this.getIndexStatus(dir1)) {
			index1.setStatus(true);
		}
		if (this.getIndexStatus(dir2)) {
			index2.setStatus(true);
		}
		
		// if only one index directory is readable, that one wins
		if (index1.isStatus() && !index2.isStatus()) {
			return index1;
		} else if (!index1.isStatus() && index2.isStatus()) {
			return index2;
		}
		
		// which ever is newest wins out!
		if (dir1_lastModified < dir2_lastModified) {
			return index2;
		} else {
			return index1;
		}
	}
	
	/**
	 * Readable means the directory holds at least one entry and no Lucene write lock; an empty
	 * directory counts as unreadable.
	 */
	private boolean getIndexStatus(File dir) {
		boolean status = false;
		String[] dir_files = dir.list();

		int length = dir_files.length;
		
		if (length > 0)
			status = true;
		
		for (int i=0; i < length; i++) {
			// if we find a lucene lock file, this indicates that a write
			// is underway! this means we're "false" for status
			if (StringUtils.equalsIgnoreCase(IndexWriter.WRITE_LOCK_NAME, dir_files[i])) {
				status = false;
			}
		}
				
		return status;
	}
	
	
	/**
	 * Uses the first entry listed, in whatever order the file system returns, not the directory's
	 * own time; an empty directory gives 0.
	 */
	private long getLastModifiedDate(File dir) {
		File[] dir_files = dir.listFiles();

		if (dir_files.length > 0) {
			File dir_dateFile = dir_files[0];
			return dir_dateFile.lastModified();
		}
		return 0;
	}
	
	/**
	 * Indicates if the indexes are in a usable state of if we should wait to for
	 * at least one index to be created so we don't have to throw an exception
	 */
	public boolean isSearchable() {
		return index1.isStatus() || index2.isStatus();
	}

	/**
	 * This is useful when needing to verify a query is valid.
	 * @param query
	 * @throws ParseException 
	 */
	public Query parseQuery(String query) throws ParseException {
		// the parser is not thread safe, and every request thread shares it
		synchronized (LuceneActiveIndexDirectoryUtil.QUERY_PARSER) {
			return LuceneActiveIndexDirectoryUtil.QUERY_PARSER.parse(query);
		}
	}
	
	/**
	 * A client searcher should ALWAYS go through here for the searcher.
	 */
	public IndexSearcher getActiveSearcher() {
		return activeSearcher;
	}

	/**
	 * This will roll the active index over to the non-active.  If the new
	 * active index cannot be opened, it is marked as not usable.
	 */
	public void switchActiveIndex() {
		// The active index flips before the open is tried; if the open fails, activeSearcher keeps
		// serving the previous index.
		if (activeIndex == index1) {
			activeIndex = index2;
		} else {
			activeIndex = index1;
		}
		
		try {
			markActiveIndex();
		} catch (IOException e) {
			setIndexStatus(activeIndex, false);
		}
	}
	
	/**
	 * Any name other than index1's, including null, reports index2's status.
	 */
	public boolean getStatus(String name) {
		if (StringUtils.equals(name, index1.getName())) {
			return index1.isStatus();
		} else {
			return index2.isStatus();
		}
	}
	
	public String getActiveIndexName() {
		return activeIndex.getName();
	}
	
	public String getPathOfIndexToBuild() {
		return this.nonActiveIndex().getFullpath();
	}
	
	private SBIndex nonActiveIndex() {
		if (activeIndex == index1) {
			return index2;
		} else {
			return index1;
		}
	}

	private void markActiveIndex() throws IOException {
		if (activeIndex.isStatus()) {
			// Only a readable index is opened; otherwise nothing changes.
			Directory dir_newIndex = FSDirectory.open(new File(activeIndex.getFullpath()));
			IndexReader dir_reader = IndexReader.open(dir_newIndex);
			IndexSearcher searcher = new IndexSearcher(dir_reader);
			// The new searcher is published before the old reader is closed, so the field is not
			// left pointing at a closed reader.
			IndexSearcher previous = activeSearcher;
			activeSearcher = searcher;
			if (previous != null) {
				// release the files of the index switched away from
				previous.getIndexReader().close();
				previous.getIndexReader().directory().close();
			}
		}
	}
	
	public void setScheduleBuilderHome(String scheduleBuilderHome) {
		this.scheduleBuilderHome = scheduleBuilderHome;
	}
	
	/**
	 * Clear current contents out of what we believe to be the non-active directory.
	 */
	public void clearNonActiveIndex() {
		// Removes only top-level entries; File.delete returns false for a non-empty subdirectory,
		// and that result is ignored here.
		File dir = new File (nonActiveIndex().getFullpath());
		File[] fileList = dir.listFiles();
		int length = fileList.length;
		for (int i=0; i < length; i++) {
			fileList[i].delete(); // delete this one!
		}
	}
	
	/**
	 * Marks the non-active index as a "bad" index
	 */
	public void markNonActiveIndexBad() {
		this.setIndexStatus(this.nonActiveIndex(), false);
	}
	
	/**
	 * Marks the non-active index as a "good" index
	 */
	public void markNonActiveIndexGood() {
		this.setIndexStatus(this.nonActiveIndex(), true);
	}
	
	private void setIndexStatus(SBIndex idx, boolean status) {
		idx.setStatus(status);
	}
	
	public void setNonActiveCStatus(String status) {
		this.nonActiveIndex().setCstatus(status);
	}

	public SBIndex getIndex1() {
		return index1;
	}

	public SBIndex getIndex2() {
		return index2;
	}
}
