// Stand-in for the Baidu search SDK's RouteLine: one straight-line route between two points.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class RouteLine {
    private final List<LatLng> steps;
    private final int distance;
    private final int duration;

    /** Distance is the straight-line length in metres; duration assumes the given speed. */
    public RouteLine(LatLng start, LatLng end, double kmPerHour) {
        steps = Arrays.asList(start, end);
        distance = (int) Math.round(LocalPlaces.distance(start, end));
        duration = (int) Math.round(distance / (kmPerHour / 3.6));
    }

    public List<LatLng> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
