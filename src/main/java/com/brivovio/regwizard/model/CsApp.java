/*
 * Carries one installed-application record as a serializable bean: a no-argument constructor, a
 * constructor that fills all seven fields in one call, and a get/set pair for each field, with no
 * checks of its own.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * An installed version of an application, as the update manager records it.
 */
public class CsApp implements Serializable {

    private Integer id;

    private String name;

    private String appKey;

    private String version;

    private String installStatus;

    /**
     * A java.sql.Timestamp keeps nanoseconds as well as the millisecond time, and it is mutable.
     */
    private Timestamp installDate;

    /**
     * Held as an Integer, so it may be null; nothing here checks that it names the id of another
     * record.
     */
    private Integer previousId;

    public CsApp() {
    }

    /**
     * Assigns each argument as given, with no checks or copies, so the Timestamp object is shared
     * with the caller and changing it later changes this record.
     */
    public CsApp(Integer id, String name, String appKey, String version, String installStatus, Timestamp installDate,
            Integer previousId) {
        this.id = id;
        this.name = name;
        this.appKey = appKey;
        this.version = version;
        this.installStatus = installStatus;
        this.installDate = installDate;
        this.previousId = previousId;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInstallStatus() {
        return this.installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public Timestamp getInstallDate() {
        return this.installDate;
    }

    public void setInstallDate(Timestamp installDate) {
        this.installDate = installDate;
    }

    public Integer getPreviousId() {
        return this.previousId;
    }

    public void setPreviousId(Integer previousId) {
        this.previousId = previousId;
    }

}
