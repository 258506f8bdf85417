/*
 * Records one logger level setting as a serializable bean, with a constructor that sets all five
 * fields and a get/set pair for each.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;

/**
 * The level that a log4j logger of an application is set to.
 */
public class RwLogging implements Serializable {

    private Integer id;

    /**
     * The logger name within app; nothing here keeps one row per name and app.
     */
    private String name;

    private String app;

    /**
     * Kept as plain text; nothing here checks that it names a log4j level, so any string, null
     * included, is stored as given.
     */
    private String level;

    private String description;

    public RwLogging() {
    }

    public RwLogging(Integer id, String name, String app, String level, String description) {
        this.id = id;
        this.name = name;
        this.app = app;
        this.level = level;
        this.description = description;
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

    public String getApp() {
        return this.app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
