// Stand-in for the Baidu search SDK's PoiSearch: matches the keyword against the local places (LocalPlaces), answering on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** A place matches when its name or address contains the keyword and its city matches the option's city. */
    public boolean searchInCity(PoiCitySearchOption option) {
        String key = option.keyword == null ? "" : option.keyword.trim();
        String city = option.city == null ? "" : option.city;
        List<PoiInfo> hits = new ArrayList<>();
        for (PoiInfo p : LocalPlaces.all()) {
            boolean inCity = city.isEmpty() || p.city.contains(city) || city.contains(p.city);
            if (inCity && !key.isEmpty() && (p.name.contains(key) || p.address.contains(key))) {
                hits.add(p);
            }
        }
        int capacity = Math.max(1, option.pageCapacity), from = Math.min(hits.size(), Math.max(0, option.pageNum) * capacity);
        final PoiResult result = new PoiResult();
        result.totalPoiNum = hits.size();
        result.totalPageNum = (hits.size() + capacity - 1) / capacity;
        result.currentPageNum = option.pageNum;
        result.currentPageCapacity = capacity;
        result.allPoi = new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + capacity)));
        if (hits.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
