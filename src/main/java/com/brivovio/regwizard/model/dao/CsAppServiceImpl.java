/*
 * Hibernate implementation of CsApp lookups and writes, running each public method in a Spring
 * transaction and querying through the current session.
 */
package com.brivovio.regwizard.model.dao;

import com.brivovio.regwizard.model.CsApp;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Query;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class CsAppServiceImpl extends SimpleHibernateDao implements CsAppService {

	public CsApp findLatestInstalledVersion(String app)
	{
		// Newest row by id wins: rows are sorted by id descending and the first is returned, or
		// null when the app key has no rows.
		final String hql = "from CsApp where appKey = ? order by id desc";

		Query query = this.getCurrentSession().createQuery(hql);
		query.setParameter(0, app);
		List<CsApp> list = query.list();
		if ( list != null && list.size() > 0 ) {
			return list.get(0);
		} else {
			return null;
		}
	}

	public Serializable save(CsApp csApp)
	{
		return this.getCurrentSession().save(csApp);
	}

	public void update(CsApp csApp) {
		this.getCurrentSession().update(csApp);
	}

	public CsApp findByVersion(String version, String app)
	{
		final String hql = "from CsApp where version=? and appKey=?";

		Query query = this.getCurrentSession().createQuery(hql);
		query.setParameter(0, version);
		query.setParameter(1, app);

		// Gives null when nothing matches; Hibernate throws if several rows share this version and
		// key.
		CsApp csapp = (CsApp) query.uniqueResult();

		return csapp;
	}
}
