// Stand-in for the Baidu search SDK's DrivingRouteResult: the found route lines (one at most).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    final List<RouteLine> lines = new ArrayList<>();

    public List<RouteLine> getRouteLines() {
        return lines;
    }
}
