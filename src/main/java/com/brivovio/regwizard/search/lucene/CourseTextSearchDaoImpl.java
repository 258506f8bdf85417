/*
 * Answers course searches for one year/term against the currently active Lucene index. Each public
 * list method returns an empty list when the index is not searchable; otherwise it builds a query,
 * runs it capped at MAX_RESULTS hits, and turns the hits into Course objects holding title,
 * department and number, dropping repeats through a set of hash codes shared across the call.
 * listCourses runs a phrase search and adds a wildcard search when few hits come back, sharing the
 * set so a course found twice appears once. Search or index errors are printed and the courses
 * gathered so far are returned.
 */
package com.brivovio.regwizard.search.lucene;

import com.brivovio.regwizard.schedule.course.Course;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Fieldable;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.WildcardQuery;

public class CourseTextSearchDaoImpl implements CourseTextSearchDao {
	
	private static final Logger logger = Logger.getLogger(CourseTextSearchDaoImpl.class);
	/**
	 * Supplies the active searcher, query parser and searchable flag; every search goes through
	 * it, so it must be injected before any list method is called.
	 */
	LuceneActiveIndexDirectoryUtil activeDirectoryUtil;
	
	/**
	 * Caps the hits returned per query and sizes each call's dedup set.
	 */
	final int MAX_RESULTS = 200;
	final int MIN_RESULTS_T1 = 5;
	final int MIN_RESULTS_T2 = 10;
	final int MIN_RESULTS_T3 = 30;
	final int MIN_RESULTS_T4 = 50;

	public List<Course> listCourses(final String searchText, final String yearTerm) {
		// Shared by both searches in this call so a course found by the phrase search is not added
		// again from the wildcard search.
		Set<Integer> resultsHash = new HashSet<Integer>(MAX_RESULTS);
		
		List<Course> courses = new ArrayList<Course>();
		
		if(!activeDirectoryUtil.isSearchable()) {
			return courses;
		}
		
		TopDocs results_Def;
		TopDocs results_Wildcard;
		int count = 0;
		
		try {
			
			// The default is the main search.  Get a query and run it.
			String querys_Def = genDefaultQuery(searchText, yearTerm);
			
			results_Def = runQuery(querys_Def);
			
			if (results_Def != null) {
				// totalHits counts all matches, not just the at most 200 returned; it stays 0 when
				// the query failed, which also triggers the wildcard search.
				count = results_Def.totalHits;
			}
			
			// Transform the found docs into Course objects.
			List<Course> course_Def = constructResults(results_Def, resultsHash);
			courses.addAll(course_Def);
			
			// If there were five or fewer hits, search the wildcard index as well.
			if (count <= MIN_RESULTS_T1) {
				Query querys_Wildcard = genWildcardQuery(searchText, yearTerm);
				results_Wildcard = runQuery(querys_Wildcard);
				
				List<Course> course_Wildcard = constructResults(results_Wildcard, resultsHash);
				courses.addAll(course_Wildcard);
			}
		} catch (CorruptIndexException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return courses;
	}
	
	/**
	 * Title-only wildcard search: the text "calc" becomes the title pattern "*CALC*", ANDed with
	 * an exact match on the year/term field.
	 */
	public List<Course> listCoursesByTitle(final String searchText, final String yearTerm) {
		Set<Integer> resultsHash = new HashSet<Integer>(MAX_RESULTS);
		
		List<Course> courses = new ArrayList<Course>();
		
		if(!activeDirectoryUtil.isSearchable()) {
			return courses;
		}
		
		TopDocs results_Def;
		
		try {
			Query querys_Def = genTitleOnlyQuery(searchText, yearTerm);
			
			results_Def = runQuery(querys_Def);
			
			List<Course> course_Def = constructResults(results_Def, resultsHash);
			courses.addAll(course_Def);
		} catch (CorruptIndexException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return courses;
	}
	
	
	/**
	 * Phrase search limited to the searchable course field, parsed by the active util's query
	 * parser.
	 */
	public List<Course> listCoursesByCourse(final String searchText, final String yearTerm) {
		Set<Integer> resultsHash = new HashSet<Integer>(MAX_RESULTS);
		
		List<Course> courses = new ArrayList<Course>();
		
		if(!activeDirectoryUtil.isSearchable()) {
			return courses;
		}
		
		TopDocs results_Def;
		
		try {
			String querys_Def = getCourseOnlyQuery(searchText, yearTerm);
			
			results_Def = runQuery(querys_Def);
			
			List<Course> course_Def = constructResults(results_Def, resultsHash);
			courses.addAll(course_Def);
		} catch (CorruptIndexException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return courses;
	}
	

	/**
	 * Turns hits into Course objects in score order, skipping any whose department, number and
	 * title string hashes to a code already in resultsHash; the set is updated as it goes, so
	 * later calls with the same set skip these courses. A null result, as runQuery returns after a
	 * failure, yields an empty list.
	 */
	private List<Course> constructResults(TopDocs results, Set<Integer> resultsHash) throws CorruptIndexException, IOException {
		List<Course> courses = new ArrayList<Course>();
		
		if (results == null) {
			return courses;
		}			
		
		// Documents are loaded through the active searcher, since the hit doc ids refer to the
		// index that searcher reads.
		IndexSearcher searcher = activeDirectoryUtil.getActiveSearcher();
		
		int length = results.scoreDocs.length;
		
		for (int i = 0; i < length; i++) {
			
			// Get the document.
			Document doc = searcher.doc(results.scoreDocs[i].doc);

			// We'll need the title, the dept and the number.
			Fieldable title = doc.getFieldable(IndexBuilder.COURSE_TITLE);
			Fieldable courseDept = doc.getFieldable(IndexBuilder.COURSE_DEPT);
			Fieldable courseNo = doc.getFieldable(IndexBuilder.COURSE_NO);
			
			// If the course is new, add it to the list of found results.
			Integer hash = (courseDept.stringValue() + courseNo.stringValue() + title.stringValue()).hashCode();
			// Only the hash code is stored, so entries whose combined strings share a hash are
			// treated as one course.
			if (!resultsHash.contains(hash)) {
				
				// Mark the course as found.
				resultsHash.add(hash);
				
				// Create a new Course out of the newly found field information.
				Course course = new Course();
				
				course.setTitle(title.stringValue());
				course.setDept(courseDept.stringValue());
				course.setNumber(courseNo.stringValue());
				
				// Add the found course.
				courses.add(course);
				
				if(logger.isTraceEnabled()) {
					logger.trace("Course found: " + course.toString());
				}
			}
		}
		
		return courses;
	}
	
	
	
	/**
	 * Parses the string with the active util's parser and searches the active index; a parse or
	 * I/O error is reported and null is returned instead of thrown.
	 */
	private TopDocs runQuery(final String searchQuery) {
		TopDocs results = null;
		
		long startTime = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("Beginning search against index: " + activeDirectoryUtil.getActiveIndexName() + " with query: " + searchQuery);
			startTime = System.currentTimeMillis();
		}
		
		Query query;
		try {
			query = activeDirectoryUtil.parseQuery(searchQuery);
			results = activeDirectoryUtil.getActiveSearcher().search(query, null, MAX_RESULTS);
		} catch (ParseException e) {
			logger.error("Error parsing exception", e);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(logger.isDebugEnabled()) {
			long time = System.currentTimeMillis() - startTime;
			logger.debug("Search took " + time + " ms to complete.");
			if(results == null) {
				logger.debug("Search encountered an error, no results returned");
			} else {
				logger.debug("Search returns with " + results.totalHits + " total hits.");
			}
		}
		return results;
	}
	
	/**
	 * Searches with a ready-built Query; I/O errors and NullPointerExceptions from the search are
	 * caught and null is returned, which constructResults treats as no hits.
	 */
	private TopDocs runQuery(final Query query) {
		TopDocs results = null;
		
		long startTime = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("Beginning search against index: " + activeDirectoryUtil.getActiveIndexName() + " with query: " + query.toString());
			startTime = System.currentTimeMillis();
		}
		
		try {
			results = activeDirectoryUtil.getActiveSearcher().search(query, null, MAX_RESULTS);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException npe) {
			logger.error("NPE during query", npe);
		}
		
		if(logger.isDebugEnabled()) {
			long time = System.currentTimeMillis() - startTime;
			logger.debug("Search took " + time + " ms to complete.");
			if(results != null) {
				logger.debug("Search returns with " + results.totalHits + " total hits.");
			} else {
				logger.debug("Search returned with zero total hits, NPE occurred during search.");
			}
		}
		return results;
	}
	
	
	
	
	/**
	 * Phrase query on the search text, limited to the given year/term.
	 */
	private String genDefaultQuery(final String searchText, final String yearTerm) {
		// For text calc 1 and year/term T this builds "calc 1" AND COURSE_TERM:"T"; the phrase has
		// no field prefix, so it runs against the parser's default field. Only the search text is
		// escaped; yearTerm goes in as given.
		return new StringBuilder()
		.append("\"")
		.append(QueryParser.escape(searchText))
		.append("\" AND ")
		.append(IndexBuilder.COURSE_TERM)
		.append(":\"")
		.append(yearTerm)
		.append("\"")
		.toString();
	}

	/**
	 * Phrase query on the searchable course field, limited to the given year/term.
	 */
	private String getCourseOnlyQuery(final String searchText, final String yearTerm) {
		// Same shape as the default query, but the phrase is tied to the SEARCHABLE_COURSE field.
		return new StringBuilder()
		.append(IndexBuilder.SEARCHABLE_COURSE)
		.append(":\"")
		.append(QueryParser.escape(searchText))
		.append("\" AND ")
		.append(IndexBuilder.COURSE_TERM)
		.append(":\"")
		.append(yearTerm)
		.append("\"")
		.toString();
	}	
	
	/**
	 * Wildcard query on the course title, limited to the given year/term.
	 */
	private Query genTitleOnlyQuery(String searchText, final String yearTerm) {
		// Add a wildcard to the searchText
		int index = searchText.indexOf( "*" );
		// Text that already holds a '*' anywhere is used as typed; only text without one is
		// wrapped at both ends.
		if ( index < 0 )
		{
			searchText = "*".concat( searchText ).concat( "*" );
		}
		
		// Set the searchText to uppercase.  Need to search uppercase only.
		searchText = StringUtils.upperCase(searchText);
		
		// Constrain the results to the given year/term.
		
		BooleanQuery gq = new BooleanQuery();
		
		// Wildcard terms are not run through an analyzer, so the pattern has to match indexed
		// terms exactly, case included.
		gq.add(new BooleanClause(new WildcardQuery(new Term(IndexBuilder.COURSE_TITLE, searchText)), BooleanClause.Occur.MUST));
		// TermQuery matches the year/term as one exact term on COURSE_TERM_NA with no analysis,
		// unlike the parsed COURSE_TERM phrase in the string queries.
		gq.add(new BooleanClause(new TermQuery(new Term(IndexBuilder.COURSE_TERM_NA, yearTerm)), BooleanClause.Occur.MUST));
		
		return gq;
	}	
	
	
	/**
	 * Wildcard query on the wildcard field, limited to the given year/term.
	 */
	private Query genWildcardQuery(String searchText, final String yearTerm) {
		// Add a wildcard to the searchText
		int index = searchText.indexOf( "*" );
		if ( index < 0 )
		{
			searchText = "*".concat( searchText ).concat( "*" );
		}
		
		// Set the searchText to uppercase.  Need to search uppercase only.
		searchText = StringUtils.upperCase(searchText);
		
		// Constrain the results to the given year/term.
		
		BooleanQuery gq = new BooleanQuery();
		
		// Same pattern handling as the title search but matched against COURSE_WILDCARD;
		// listCourses uses it as its low-hit fallback.
		gq.add(new BooleanClause(new WildcardQuery(new Term(IndexBuilder.COURSE_WILDCARD, searchText)), BooleanClause.Occur.MUST));
		gq.add(new BooleanClause(new TermQuery(new Term(IndexBuilder.COURSE_TERM_NA, yearTerm)), BooleanClause.Occur.MUST));
		
		return gq;
	}
	
	
	/**
	 * genFuzzy Query
	 * @param searchText (the search text)
	 * @return String (the fuzzy query)
	 */
	private String genFuzzyQuery(final String searchText, final String yearTerm) {
		return new StringBuilder()
		.append("\"")
		.append(QueryParser.escape(searchText))
		.append("~\" AND ")
		.append(IndexBuilder.COURSE_TERM)
		.append(":\"")
		.append(yearTerm)
		.append("\"")
		.toString();
	}
	
	/* *********************************************************************
	 * 
	 * Spring Injection
	 * 
	 * *********************************************************************
	 */
	public void setActiveDirectoryUtil(LuceneActiveIndexDirectoryUtil activeDirectoryUtil) {
		this.activeDirectoryUtil = activeDirectoryUtil;
	}


}
