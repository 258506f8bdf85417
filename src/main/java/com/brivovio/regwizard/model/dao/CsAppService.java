/*
 * Declares persistence for CsApp records: the latest installed or a specific version of an app,
 * plus save and update.
 */
package com.brivovio.regwizard.model.dao;

import com.brivovio.regwizard.model.CsApp;

import java.io.Serializable;

public interface CsAppService {

	// Custom
	public CsApp findLatestInstalledVersion(String app);

	// Crud
	public Serializable save(CsApp app);
	public void update(CsApp app);

	public CsApp findByVersion(String version, String app);
}
