/*
 * Hibernate implementation of RwUser access, with each public method in a Spring transaction.
 * Users are found by name and saved as soon as they are created. Their course and busy-time
 * collections are touched so they load while the session is open. Busy-time day rows are removed
 * with a bulk delete.
 */
package com.brivovio.regwizard.model.dao;

import com.brivovio.regwizard.model.RwBusyTime;
import com.brivovio.regwizard.model.RwCourse;
import com.brivovio.regwizard.model.RwUser;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * Data access for RwUser.  This is an extension to the RwUserService
 * spring interface.
 *
 */
@Transactional
public class RwUserServiceHibernateImpl extends SimpleHibernateDao implements RwUserService {

    private static final Logger logger = Logger.getLogger(RwUserServiceHibernateImpl.class);

    public RwUser createUser(String userName, String sisid) {
        RwUser user = new RwUser();
        user.setUserName(userName);
        user.setSisid(sisid);
        // Passed to save before returning, so the caller gets a user that is already persistent.
        save(user);
        return user;
    }

    public RwUser getUser(String userName) {
        String hql = "from RwUser where userName = ?";
        Query query = getCurrentSession().createQuery(hql);
        query.setParameter(0, userName);
        List list = query.list();
        // If several users share the name, the first row returned wins. An empty result gives
        // null.
        if (list.size() > 0) {
            return (RwUser) list.get(0);
        } else {
            return null;
        }
    }

    public boolean userExists(String userName) {
        String hql = "select count(*) from RwUser where userName = ?";
        Query query = getCurrentSession().createQuery(hql);
        query.setParameter(0, userName);
        // HQL returns count(*) as a Long, which is unboxed here.
        long count = (Long) query.uniqueResult();
        return count > 0;
    }

    public void persistUser(RwUser user) {
        saveOrUpdate(user);
    }

    public void loadCourses(RwUser user) {
        // Calling size() makes Hibernate initialize the collection inside the transaction if it is
        // lazy, so it can be read after the session closes.
        user.getCourses().size();
    }

    public List<RwCourse> loadCoursesByYearTerm(RwUser user) {
        String hql = "from RwCourse where rwuser=? and yearTerm = ?";
        Query query = getCurrentSession().createQuery(hql);
        query.setParameter(0, user);
        // Filters on the year term currently set on the user, so that term must be set first.
        query.setParameter(1, user.getYearTerm());
        return (List<RwCourse>) query.list();
    }


    public void loadBusyTimes(RwUser user) {
        user.getBusyTimes().size();
    }

    public void deleteBusyTimeChildren(RwBusyTime delete) {
        String hql = "delete from RwBusyTimeDay where id.busyTime=?";
        Query query = getCurrentSession().createQuery(hql);
        query.setParameter(0, delete);
        // A bulk HQL delete bypasses the session cache, so RwBusyTimeDay objects already loaded
        // are not updated.
        query.executeUpdate();
    }

}
