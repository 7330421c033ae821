// Stand-in for the Baidu search SDK's PoiCitySearchOption: keyword, city and page.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageCapacity = 10;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int capacity) {
        pageCapacity = capacity;
        return this;
    }

    /** 0-based. */
    public PoiCitySearchOption pageNum(int num) {
        pageNum = num;
        return this;
    }
}
