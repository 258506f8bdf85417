/*
 * Transactional data access for year terms. It reads RwYearTerm rows through the current Hibernate
 * session and converts each row into a YearTerm for callers. It can also add, delete and change
 * the viewable flag of a term. Both load methods catch every exception, log it and return an empty
 * list, so callers cannot tell a failure from having no terms.
 */
package com.brivovio.regwizard.model.dao;

import com.brivovio.regwizard.model.RwYearTerm;
import com.brivovio.regwizard.schedule.YearTerm;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * Data access for SbTerms.
 *
 */
@Transactional
public class RwTermServiceHibernateImpl extends SimpleHibernateDao implements RwTermService {

     private static final Logger logger = Logger.getLogger(RwTermServiceHibernateImpl.class);

    /**
     * Returns only the terms whose viewable column is "T". Each returned YearTerm is given "T"
     * directly instead of reading the value back from the row.
     */
    public List<YearTerm> loadAvailYearTerms() {
        logger.debug("loading the available yearTerms");
        try {
            String hql = "from RwYearTerm where viewable = ?";
            Query query = getCurrentSession().createQuery(hql);
            query.setParameter(0, "T");
            List<RwYearTerm> rwYearTerms = query.list();
            // Guards the loop against a null result by using an empty list, so the method returns
            // an empty list rather than null.
            if (rwYearTerms == null) {
                rwYearTerms = new ArrayList<RwYearTerm>();
            }
            List<YearTerm> yearTerms = new ArrayList<YearTerm>();
            for (RwYearTerm rwTerm : rwYearTerms) {
                YearTerm tempTerm = new YearTerm(rwTerm.getTermValue(), rwTerm.getDisplayTerm(), rwTerm.getTransTerm(),
                        "T", rwTerm.getId());
                yearTerms.add(tempTerm);
                if (logger.isDebugEnabled()) {
                    logger.debug("Available yearTerm loaded: " + tempTerm.toString());
                }
            }
            return yearTerms;
        } catch (Exception e) {
            logger.error("Failed to load the yearTerms", e);
            return new ArrayList<YearTerm>();
        }
    }

    /**
     * Unlike loadAvailYearTerms, this copies each row's own viewable value.
     */
    public List<YearTerm> loadYearTerms() {
        logger.debug("loading all the yearTerms");
        try {
            String hql = "from RwYearTerm";
            Query query = getCurrentSession().createQuery(hql);
            List<RwYearTerm> rwYearTerms = query.list();
            if (rwYearTerms == null) {
                rwYearTerms = new ArrayList<RwYearTerm>();
            }
            List<YearTerm> yearTerms = new ArrayList<YearTerm>();
            for (RwYearTerm rwTerm : rwYearTerms) {
                YearTerm tempTerm = new YearTerm(rwTerm.getTermValue(), rwTerm.getDisplayTerm(), rwTerm.getTransTerm(),
                        rwTerm.getViewable(), rwTerm.getId());
                yearTerms.add(tempTerm);
                if (logger.isDebugEnabled()) {
                    logger.debug("YearTerm loaded: " + tempTerm.toString());
                }
            }
            return yearTerms;
        } catch (Exception e) {
            logger.error("Failed to load the yearTerms", e);
            return new ArrayList<YearTerm>();
        }
    }
    
    public void addYearTerm(String displayTerm, String termValue, String transTerm, String viewable) {
        logger.debug("Saving yearterm :" + displayTerm + " with the value " + termValue);
        RwYearTerm newYearTerm = new RwYearTerm();
    	newYearTerm.setDisplayTerm(displayTerm);
    	newYearTerm.setTermValue(termValue);
    	newYearTerm.setViewable(viewable);
    	newYearTerm.setTransTerm(transTerm);
    	// The identifier of the new row is assigned by Hibernate on save; the caller does not
    	// supply it.
    	getCurrentSession().save(newYearTerm);
    }

	public void removeYearTerm(Integer id) {
		// Deletes by building an instance that carries only the id, so the row is not loaded
		// first.
		getCurrentSession().delete(new RwYearTerm(id));
		
	}

	public void updateViewable(Integer id, String viewable) {
		// get returns null for an unknown id, so the id must exist. The change is written through
		// Hibernate dirty checking when the transaction commits, with no explicit save.
		RwYearTerm updateTerm = (RwYearTerm) getCurrentSession().get(RwYearTerm.class, id);
		updateTerm.setViewable(viewable);
	}

	
}
