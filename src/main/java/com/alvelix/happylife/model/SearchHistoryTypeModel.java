/*
 * Groups search history entries that share one search type and time, keeping the entries as a list
 * of SearchHistoryModel.
 */
package com.alvelix.happylife.model;

import java.sql.Date;
import java.util.List;

/**
 *搜索历史记录，总
 *
 */
public class SearchHistoryTypeModel {

    private Date searchTime;

    private int searchType;         //搜索类型

    /**
     * Stores the list passed to the setter itself, so any later change to that list shows through
     * the getter. It is null until set.
     */
    private List<SearchHistoryModel> listSearchHistory;

    public int getSearchType() {
        return searchType;
    }

    public List<SearchHistoryModel> getListSearchHistory() {
        return listSearchHistory;
    }

    public Date getSearchTime() {
        return searchTime;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setListSearchHistory(List<SearchHistoryModel> listSearchHistory) {
        this.listSearchHistory = listSearchHistory;
    }

    public void setSearchTime(Date searchTime) {
        this.searchTime = searchTime;
    }

}
