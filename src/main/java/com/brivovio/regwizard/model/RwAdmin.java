/*
 * Moves one named admin setting between storage and code through get/set pairs, with no logic of
 * its own.
 */
package com.brivovio.regwizard.model;

import java.io.Serializable;

/**
 * An admin setting: flag "V" keeps the value in value, any other flag in bigValue.
 */
public class RwAdmin implements Serializable {

    private Integer id;

    private String name;

    private String value;

    /**
     * The setters leave the two value fields independent: setting value does not clear bigValue,
     * nor the reverse, so a reader must check flag before picking one.
     */
    private String bigValue;

    private String flag;

    public RwAdmin() {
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

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBigValue() {
        return this.bigValue;
    }

    public void setBigValue(String bigValue) {
        this.bigValue = bigValue;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

}
