/*
 * Separate callbacks for data and no-data results, each given the JSON and the action.
 */
package com.alvelix.happylife.i;

import org.json.JSONObject;

public interface GetDataListener {
    void dataSuccess(JSONObject json, String action);

    void getNoData(JSONObject json, String action);
}
