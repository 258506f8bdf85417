/*
 * Declares per-app access to RwLogging entries: lookup by name or id, listing through findAll or
 * findAllOwnSession, save-or-update and delete.
 */
package com.brivovio.regwizard.model.dao;

import com.brivovio.regwizard.model.RwLogging;

import java.util.List;

public interface SbLoggingService {

	public RwLogging findByName(String name, String app);

	public List<RwLogging> findAll(String app);

	public List<RwLogging> findAllOwnSession(String app);

	public void saveOrUpdate(RwLogging logging);

	public void delete(RwLogging dblog);

	public RwLogging load(Integer id);


}
