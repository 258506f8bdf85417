/*
 * Rebuilds a Lucene index from a Hibernate query whose parts subclasses supply: the select, extra
 * parameters and ordering, with a year/term in-clause from the injected resolver placed after the
 * select. buildIndex opens a writer on the path, scrolls the results forward-only and hands the
 * first column of each row to addDocument. It returns true only when the writer has closed after
 * the last row; otherwise the writer is rolled back.
 */
package com.brivovio.regwizard.search.lucene;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.hibernate.CacheMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

public abstract class AbstractHibernateIndexBuilder implements IndexBuilder {
	private static final Logger logger = Logger.getLogger(AbstractHibernateIndexBuilder.class);
	protected SessionFactory sessionFactory;
	private IndexWriterConfigFactory indexWriterConfigFactory;
	/**
	 * Rows processed between session flush/clear cycles: with 450 rows the session is cleared at
	 * rows 200 and 400 and flushed once more after the loop.
	 */
	private final int batchSize = 200;
	private YearTermQueryResolver yearTermQueryResolver;
	
	
	protected abstract String getOrderbyString();	
	protected abstract String getQueryString();
	protected abstract void addDocument(Object obj, Session session, IndexWriter writer) throws CorruptIndexException, IOException;	
	protected abstract String getAdditionalParams();
	
	/**
	 * Runs a read-only, forward-only scrolling query against the database and
	 * streams each result into the Lucene index at the given path, clearing the
	 * session in batches so the whole result set is not held in memory.
	 */
    public boolean buildIndex(String path) {
    	StopWatch sw = null;
    	if(logger.isDebugEnabled()) {
    		logger.debug("Beginning to build index at path: " + path);
    		sw = new StopWatch();
    		sw.start();
    	}
    	
    	boolean complete = false;
        // Load requested data via an HQL session, stream results to Lucene.
        String hql = getQueryString();
        String orderby = getOrderbyString();
        String inClause = yearTermQueryResolver.generateInClause();
        String additionalParams = " " + getAdditionalParams();
        
        // Only the space before the additional parameters is inserted, so the select, in-clause
        // and order-by fragments must carry their own spacing to form valid HQL.
        String finalQuery = hql + inClause + additionalParams + orderby;
        if(logger.isDebugEnabled()) logger.debug("final course query: " + finalQuery);
        
        IndexWriter writer = null;
		try {
			// The writer is opened before any session, so a failure here returns false without
			// touching the database.
			writer = createIndex(path, true);	
		} catch (IOException e1) {
			logger.error("Error creating index", e1);
			return false;
		}
	        
	    Session session = null;
        Transaction tx = null;
        	
		try {        
	        session = sessionFactory.openSession();
	        tx = session.beginTransaction();
	        	
	        try {
	        	Query query = session.createQuery(finalQuery);
	        	// Read-only mode and ignoring the second-level cache keep Hibernate from tracking
	        	// or caching entities that are only read for indexing.
	        	query.setReadOnly(true);
				query.setCacheMode(CacheMode.IGNORE);
	            ScrollableResults scrollable = query.scroll(ScrollMode.FORWARD_ONLY);
	                
	            Object[] o;
	            Object c;
	            int count = 0;
	            while (scrollable.next()) {
	                count++;
	            	o = scrollable.get();
	            		
	            	// The query must select the indexed entity as its first column; any other
	            	// columns are ignored.
	            	c = o[0];
	            		
	            	addDocument(c, session, writer);
	            		
	            	// Evicting each entity after indexing keeps the session from growing row by
	            	// row between batch clears.
	            	session.evict(c);
	                if (count % batchSize == 0) {
	                        session.flush();
	                        session.clear();
	                }
	            }
	            session.flush();
	            // Closing the writer commits the index; complete is set only after that succeeds,
	            // so any earlier exception leads to the rollback below.
	            writer.close();
	            complete = true;
			} catch (CorruptIndexException e) {
				logger.error("Error creating index", e);
			} catch (IOException e) {
				logger.error("Error creating index", e);
			}
		}
		catch (HibernateException e) {
    		logger.error("Hibernate Exception while building index", e);				
		} finally {
			// The transaction is committed and the session closed whether or not indexing
			// succeeded.
			if(tx != null) tx.commit();
			if(session != null) session.close();
		}
		if (!complete && writer != null) {
			// release the index lock, or every later build of this folder fails
			try { writer.rollback(); } catch (IOException e) { logger.error("Error releasing index", e); }
		}
		if(logger.isDebugEnabled()) {
			sw.stop();
			logger.debug("Completed building index at path: " + path + ", in time " + sw.toString());
		}
		return complete;
    }

	protected IndexWriter createIndex(String path, boolean create) throws IOException {
		Directory dir = FSDirectory.open(new File(path));

		 IndexWriter writer = new IndexWriter(dir, indexWriterConfigFactory.getNewConfig());
		
		 return writer;
		
	}

	
	/* *********************************************************************
	 * 
	 * Spring Injection
	 * 
	 * *********************************************************************
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public void setIndexWriterConfigFactory(
			IndexWriterConfigFactory indexWriterConfigFactory) {
		this.indexWriterConfigFactory = indexWriterConfigFactory;
	}

	public void setYearTermQueryResolver(YearTermQueryResolver yearTermQueryResolver) {
		this.yearTermQueryResolver = yearTermQueryResolver;
	}

}
