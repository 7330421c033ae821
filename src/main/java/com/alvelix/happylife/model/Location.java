/*
 * Static lon, lat and city shared process-wide; they default to 0.0 and null.
 */
package com.alvelix.happylife.model;

public class Location {
    public static double lon;
    public static double lat;
    public static String city;
}
