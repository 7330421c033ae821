/*
 * Stores one past search: its keyword, search type, time and an int id. It is a plain holder whose
 * setters and getters do no checks or conversion.
 */
package com.alvelix.happylife.model;

import java.sql.Date;

public class SearchHistoryModel {

    private int resId;

    private String keyWord;

    /**
     * Uses java.sql.Date, the same type as the grouped history model, so values pass between the
     * two without conversion.
     */
    private Date searchTime;

    private int searchType;         //搜索类型

    public String getKeyWord() {
        return keyWord;
    }

    public int getSearchType() {
        return searchType;
    }

    public int getResId() {
        return resId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Date getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(Date searchTime) {
        this.searchTime = searchTime;
    }
}
