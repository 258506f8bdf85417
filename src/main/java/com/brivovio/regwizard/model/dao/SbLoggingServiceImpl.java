/*
 * Hibernate queries and writes for RwLogging entries, keyed by name and app. Every method except
 * one works in the current session under @Transactional. findAllOwnSession instead opens a session
 * of its own, so it can run outside a transaction.
 */
package com.brivovio.regwizard.model.dao;

import com.brivovio.regwizard.model.RwLogging;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.transaction.annotation.Transactional;

public class SbLoggingServiceImpl extends SimpleHibernateDao implements SbLoggingService {

	final String findByName = "from RwLogging where name=? and app=?";
	final String findAll = "from RwLogging where app=?";
	
	@Transactional
	public RwLogging findByName(String name, String app) {
		Query query = this.getCurrentSession().createQuery(findByName);
		query.setParameter(0, name);
		query.setParameter(1, app);
		// Returns null when no row matches. Hibernate throws if more than one row matches.
		RwLogging logging = (RwLogging)query.uniqueResult();			
		return logging;
	}

	@Transactional
	public  List<RwLogging> findAll(String app) {
		Query query = this.getCurrentSession().createQuery(findAll);
		query.setParameter(0, app);
		return query.list();
	}


	@Transactional
	public void saveOrUpdate(RwLogging logging) {
		this.getCurrentSession().saveOrUpdate(logging);
	}

	@Transactional
	public void delete(RwLogging dblog) {
		this.getCurrentSession().delete(dblog);
	}

	@Transactional
	public RwLogging load(Integer id) {
		// Hibernate's load may return a proxy without querying, and fails later when a missing row
		// is accessed.
		return (RwLogging)this.getCurrentSession().load(RwLogging.class, id);
	}

	public List<RwLogging> findAllOwnSession(String app) {
		Session session = this.openSession();
		try {
		Query query = session.createQuery(findAll);
		query.setParameter(0, app);

		List<RwLogging> list = query.list();

		return list;
		} finally {
		// Closing the session in finally means the returned entities are detached from it.
		session.close();
		}
	}


}
