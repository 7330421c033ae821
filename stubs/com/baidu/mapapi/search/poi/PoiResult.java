// Stand-in for the Baidu search SDK's PoiResult: one page of matching places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;
    int totalPoiNum;
    int totalPageNum;
    int currentPageNum;
    int currentPageCapacity;

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }

    /** Never null; empty past the last page. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
