/*
 * Declares RwUser data access: existence checks, lookup and creation by user name, persisting,
 * loading a user's courses and busy times, generic save and delete, and removing a busy time's
 * children.
 */
package com.brivovio.regwizard.model.dao;

import com.brivovio.regwizard.model.RwBusyTime;
import com.brivovio.regwizard.model.RwUser;

import java.io.Serializable;

/**
 * RwUser specific data access.
 */
public interface RwUserService {

    public boolean userExists(String userName);

    public RwUser getUser(String userName);

    public RwUser createUser(String userName, String sisid);

    public void persistUser(RwUser rwuser);

    public void loadCourses(RwUser rwuser);

    public void loadBusyTimes(RwUser rwuser);

    public void delete(Object o);

    public Serializable save(Object o);

    public void deleteBusyTimeChildren(RwBusyTime delete);


}
