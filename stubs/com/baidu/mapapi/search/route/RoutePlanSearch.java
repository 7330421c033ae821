// Stand-in for the Baidu search SDK's RoutePlanSearch: answers one straight-line route between the two nodes, on the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Distance is the straight line in metres; duration assumes 30 km/h driving, 20 km/h transit and
 * 5 km/h walking. A missing node (no fix yet) gives RESULT_NOT_FOUND; a result is never null.
 */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        result.error = route(result.lines, option.from, option.to, 30);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        result.error = route(result.lines, option.from, option.to, 20);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        result.error = route(result.lines, option.from, option.to, 5);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static SearchResult.ERRORNO route(List<RouteLine> out, PlanNode from, PlanNode to, double kmPerHour) {
        if (from == null || to == null || from.location == null || to.location == null) {
            return SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        out.add(new RouteLine(from.location, to.location, kmPerHour));
        return SearchResult.ERRORNO.NO_ERROR;
    }
}
