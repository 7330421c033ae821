/*
 * Mutable category record with integer ids, an ordering number and two names.
 */
package com.alvelix.happylife.model;

/**
 * 资讯分类。
 */
public class NewsCateBean {

    private int id;
    private int pid;
    /**
     * Ordering key only; this class does no sorting, and every unset value reads as 0.
     */
    private int sort;
    private String name;
    /**
     * Second name, stored independently of name.
     */
    private String name1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }
}
