package com.alvelix.happylife.core;

import com.alvelix.happylife.model.ParseAreaInfo;

/**
 * App-wide constants and the shared province/city/district tree.
 */
public class Constant {

    // SharedPreferences file of the recently chosen cities
    public static final String RECENT_SEARCH_SP = "recent_search_sp";
    // Key in RECENT_SEARCH_SP: recent cities as "name,id" pairs separated by spaces
    public static final String RECENT_SEARCH = "recent_search";

    // Area tree parsed from assets/area.json when the app starts (AppContext.onCreate).
    public static ParseAreaInfo areaInfo;

    // Current store id sent to judgeHoursellAddress; nothing assigns it, so it stays null.
    public static String store_id;
}
