/*
 * Base data access helper that runs HQL queries and entity operations against the injected
 * SessionFactory. Most methods act on the context-bound current session, so a session must already
 * be bound, typically by a surrounding transaction, before they are called. Queries bind
 * parameters either by position from an array or by name from a bean's same-named properties.
 */
package com.brivovio.regwizard.model.dao;

import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.StatelessSession;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;

public class SimpleHibernateDao {

	protected static final Logger logger = Logger.getLogger(SimpleHibernateDao.class);


    @Autowired protected SessionFactory sessionFactory;

    protected Session openSession(){
        return sessionFactory.openSession();
    }

    protected Session getCurrentSession() {
        return sessionFactory.getCurrentSession();
    }
    
    /**
     * When a current session exists, the stateless session is opened on that session's JDBC
     * connection, so both share one connection; otherwise it opens its own.
     */
    protected StatelessSession createStatelessSession(){
    	if(sessionFactory.getCurrentSession() != null){
    		logger.debug("Opening stateless session");
    		return sessionFactory.openStatelessSession(sessionFactory.getCurrentSession().connection());
    	}else{
    		logger.debug("Using current session");
    		return sessionFactory.openStatelessSession();
    	}
    }

    /**
     * Binds params by zero-based position, so for "where a = ? and b = ?" with {1, "x"} index 0
     * gets 1 and index 1 gets "x"; params must not be null.
     */
    public List find(String hql, Object[] params) {

        Query query = getCurrentSession().createQuery(hql);
        for (int i = 0; i < params.length; i++) {
        	query.setParameter(i , params[i]);
        }
        return query.list();
    }

    /**
     * Each named parameter is read from the bean property of the same name, so ":email" takes the
     * email property of o; a parameter with no matching readable property makes the lookup throw.
     */
    public List findByValueBean(String hql, Object o) {
        Query query = getCurrentSession().createQuery(hql);
        String[] namedParams = query.getNamedParameters();
        BeanWrapper bean = new BeanWrapperImpl(o);
        for (int i = 0; i < namedParams.length; i++) {
            query.setParameter(namedParams[i], bean.getPropertyValue(namedParams[i]));
        }
        return query.list();
    }


    public void saveOrUpdate(Object o) {
        getCurrentSession().saveOrUpdate(o);
    }

    public Object merge(Object o){
        return getCurrentSession().merge(o);
    }

    public Serializable save(Object o) {
        return getCurrentSession().save(o);
    }

    public void update(Object o) {
        getCurrentSession().update(o);
    }

    public List findAll(Class clazz) {
        return null;
    }

    /**
     * id must not be null, since its class and text are logged; a DataAccessException is logged as
     * a warning and rethrown as a DataRetrievalFailureException that keeps the original as its
     * cause.
     */
    public Object load(Class clazz, Serializable id) {
		if( logger.isDebugEnabled() ) {
			logger.debug( "attempting to load record of type [" + clazz.getName() + "] with primary key of type [" + id.getClass().getName() + "] with contents [" + id.toString() + "]" );
		}

		try {
			Object loaded = getCurrentSession().load( clazz, id );

			if( logger.isDebugEnabled() ) {
				logger.debug( "loaded record of type [" + clazz.getName() + "]" );
			}

			return loaded;
		}
		catch( DataAccessException e ) {
			String errorMsg = "could not load record of type [" + clazz.getName() + "] with primary key of type [" + id.getClass().getName() + "] with contents [" + id.toString() + "] - (it doesn't exist)";
			DataRetrievalFailureException drfe = new DataRetrievalFailureException( errorMsg, e );

			logger.warn( errorMsg, e );
			throw drfe;
		}
    }

    public void delete(Object o) {
        if( logger.isDebugEnabled() ) {
            logger.debug( "about to delete object [" + o + "]" );
        }
        getCurrentSession().delete( o );
        if( logger.isDebugEnabled() ) {
            logger.debug( "deleted object [" + o + "]" );
        }
    }

    /**
     * Unlike load, this returns null when no row has the given id.
     */
    public Object get(Class clazz, Serializable id) {
        return getCurrentSession().get(clazz, id );
    }

    public void setSessionFactory(SessionFactory sessionFactory){
        this.sessionFactory = sessionFactory;
    }

    public void evict(Object o){
        getCurrentSession().evict(o);
    }

}
