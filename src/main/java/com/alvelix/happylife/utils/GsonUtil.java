/*
 * Parses a JSON string into an instance of one class using a new Gson on each call; a
 * JsonParseException is logged and turned into null.
 */
package com.alvelix.happylife.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    /**
     * Malformed JSON gives null instead of an exception.
     */
    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
