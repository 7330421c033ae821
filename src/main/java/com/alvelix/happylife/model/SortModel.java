/*
 * Holds one city entry for the city picker as plain get/set fields: an id, the name and its
 * spellings, the group letter in sortLetters, and an optional nested list of CityInfo. No sorting
 * or grouping is done here, and every value is stored exactly as given.
 */
package com.alvelix.happylife.model;

import java.util.List;

/**
 * 城市选择中的城市：id、名称、拼音、首字母及分组字母。
 */
public class SortModel {

    private String id;
    private String name;
    private String sortLetters;
    private String spelling;
    private String sortSpell;
    /**
     * Nested CityInfo list, null until setCityList runs, so readers must check it before
     * iterating.
     */
    private List<CityInfo> cityList;

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSpelling() {
        return spelling;
    }

    public void setSpelling(String spelling) {
        this.spelling = spelling;
    }

    public String getSortSpell() {
        return sortSpell;
    }

    public void setSortSpell(String sortSpell) {
        this.sortSpell = sortSpell;
    }

    public List<CityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfo> cityList) {
        this.cityList = cityList;
    }
}
