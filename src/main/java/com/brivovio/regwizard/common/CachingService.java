/*
 * Holds one Ehcache cache that is built once after construction from the ehcache.xml classpath
 * resource and then handed out through a getter. shutdown releases the manager behind it.
 */
package com.brivovio.regwizard.common;

import java.net.URL;

import javax.annotation.PostConstruct;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;

import org.apache.log4j.Logger;

public class CachingService {

    private Cache strmCache = null;
    private CacheManager cacheManager;

    private static final Logger logger = Logger.getLogger(CachingService.class);

    @PostConstruct
    public void init() {
    	// Both null checks make init idempotent: a repeat call reuses the existing manager and
    	// cache.
    	if (strmCache == null) {
    		if(cacheManager == null) {
    			try {
    				URL url = this.getClass().getResource("/ehcache.xml");
    				cacheManager = new CacheManager(url);
    			} catch (CacheException e) {
    				logger.error("Error creating department cache: ", e);
    				// The CacheException is logged and then rethrown, so the caller of init sees
    				// the failure.
    				throw e;
        		}
    		}

			strmCache = cacheManager.getCache("strm.cache");
        }
    }

    public Cache getStrmCache() {
        return strmCache;
    }
    
    /**
     * Needs init to have run first, because cacheManager is only assigned there.
     */
    public void shutdown() {
    	cacheManager.shutdown();
    }
}
