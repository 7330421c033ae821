/*
 * Id and name pair for a place at any level, with a third text field that only its setter fills.
 */
package com.alvelix.happylife.model;

/**
 * 城市（或省、区）的 id 与名称。
 */
public class CityInfo {

    private String id;
    private String pid;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public CityInfo() {
    }

    /**
     * Sets only id and name; pid stays null until setPid is called.
     */
    public CityInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
