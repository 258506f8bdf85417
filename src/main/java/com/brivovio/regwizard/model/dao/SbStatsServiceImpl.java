/*
 * Counts stored course rows per course and term through JDBC, and keeps each term's full result in
 * an Ehcache cache keyed by the term string. The term-level list is queried once and cached, and
 * later calls page through the cached copy; per-session counts for one course are queried fresh on
 * every call. init must run before any load call, because every term lookup goes through
 * courseDemandCache.
 */
package com.brivovio.regwizard.model.dao;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class SbStatsServiceImpl extends SimpleHibernateDao implements SbStatsService {

	private SimpleJdbcTemplate jdbcTemplate;
	private Cache courseDemandCache = null;
	private CacheManager cacheManager;

	private static final Logger logger = Logger.getLogger(SbStatsServiceImpl.class);


	/**
	 * Rows are ranked by count, busiest first. The WHERE clause keeps only rows whose session id
	 * sorts after a single space, so rows with a null session id are not counted.
	 */
	final String SQL_SERVER_course_demand =
	"SELECT"
	+" count(*) as count,"
	+" dept,"
	+" num,"
	+" yearterm"
	+" FROM rwcourse"
	+" WHERE SESSIONID > ' ' and yearterm = ?"
	+" GROUP BY"
	+" dept, num, yearterm"
	+" ORDER BY count desc, dept asc, num asc";

	/**
	 * The course parameter is matched against dept and num joined together, which is the same form
	 * the loaders return in row[1].
	 */
	final String SQL_SERVER_course_session_demand =
	"SELECT"
	+" count(*) as count,"
	+" dept,"
	+" num,"
	+" yearterm,"
	+" sessionid"
	+" FROM rwcourse"
	+" WHERE SESSIONID > ' ' AND (dept + num) = ? AND yearterm = ?"
	+" GROUP BY dept, num, yearterm, sessionid";


    /**
     * Loads a one-row page only to fill the cache, then returns the size of the whole cached list;
     * it returns 0 if the entry is gone or expired by the time it is read back.
     */
    public int initYearTerm(String yearTerm) {
    	loadClassDemandByYearTerm(yearTerm, 0, 1);
    	Element elem = courseDemandCache.get(yearTerm);
    	if (elem != null && ! elem.isExpired()) {
    		return ((List) elem.getObjectValue()).size();
    	}
    	return 0;
    }

	public List<String[]> loadClassDemandByYearTerm(String yearTerm, int begin, int end) {

		List<String[]> demand = new ArrayList<String[]>();
		// The cache holds the full list rather than the requested page, so any range for the same
		// term is served from one query.
		Element elem = courseDemandCache.get(yearTerm);
		if (elem != null && ! elem.isExpired()) {
  			logger.debug("Returning Class Demand for yearTerm ["+yearTerm+"] from cache for range " + begin + " - " + end);
            return parseRange((List<String[]>) elem.getObjectValue(),begin,end);
		}

		if(logger.isDebugEnabled()){
			logger.debug("Class demand for yearTerm ["+yearTerm+"] not in cache or expired, retrieving from database");
		}

		List<Map<String, Object>> results = jdbcTemplate.queryForList(SQL_SERVER_course_demand, yearTerm);
		for (Map<String,Object> map: results) {
			// Only three slots are filled here, so row[3] stays null; that is the slot
			// loadCourseSessionDemand uses for the session id.
			String[] row = new String[4];
			row[0] =((Number)map.get("count")).toString();
			// For example, dept "MATH" and num "101" give "MATH101".
			row[1] =(String)map.get("dept") + (String)map.get("num");
			row[2] =(String)map.get("yearterm");
			demand.add(row);
		}

		courseDemandCache.put(new Element(yearTerm, demand));
		logger.debug("Returning Class Demand for range " + begin + " - " + end);
        return parseRange(demand,begin,end);
	}

    /**
     * Copies the half-open range [begin, end) with end clamped to the list size, so begin 0 and
     * end 50 on 20 rows returns all 20, and a begin at or past the end returns an empty list;
     * begin must not be negative.
     */
    List<String[]> parseRange(List<String[]> demand, int begin, int end) {

        List<String[]> parsed = new ArrayList<String[]>();
        int size = demand.size();
        if (end >= size) end = size;
        for (int j = begin; j < end; j++) {
            parsed.add(demand.get(j));
        }
        return parsed;
    }

	public List<String[]> loadCourseSessionDemand(String yearTerm, String course) {

		List<String[]> demand = new ArrayList<String[]>();
		if(logger.isDebugEnabled()){
			logger.debug("loading course session demand for course " + course + " : " + yearTerm);
		}
		List<Map<String, Object>> results = jdbcTemplate.queryForList(SQL_SERVER_course_session_demand, new Object[]{course, yearTerm});
		for (Map<String,Object> map: results){
			String[] row = new String[4];
			row[0] =((Number)map.get("count")).toString();
			row[1] =(String)map.get("dept") + (String)map.get("num");
			row[2] =(String)map.get("yearterm");
			row[3] =(String)map.get("sessionid");
			demand.add(row);
		}
		if(logger.isDebugEnabled()){
			logger.debug(demand.size() + " sessions found for course " + course);
		}
		return demand;
	}

	public void setJdbcTemplate(SimpleJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void shutdown(){
		cacheManager.shutdown();
	}

	@PostConstruct
	public void init(){
			// Builds a CacheManager from ehcache.xml on the classpath only when none is set; a
			// CacheException is logged and rethrown so startup fails.
			if (courseDemandCache == null) {
				if (cacheManager == null) {
					try {
						URL url = getClass().getResource("/ehcache.xml");
						cacheManager = new CacheManager(url);
					} catch (CacheException e) {
						logger.error("Error creating course_demand cache: ", e);
						throw e;
					}
				}
				courseDemandCache = cacheManager.getCache("course_demand.cache");
			}
		}

    }
