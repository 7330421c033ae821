/*
 * Caches the IM status-bar notification config in a static field and persists it as Gson JSON
 * under one key of a private preferences file; both methods are synchronized so the lazy load and
 * a replacement cannot interleave.
 */
package com.alvelix.happylife.utils.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelix.happylife.core.AppContext;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * IM notification settings, kept as JSON in the SharedPreferences file "im_user_preferences".
 */
public class UserPreferences {

    private static final String KEY_STATUS_CONFIG = "status_config";
    private static StatusBarNotificationConfig config;

    /**
     * The stored config, or a default one when nothing is stored; the same instance until
     * setStatusConfig replaces it.
     */
    public static synchronized StatusBarNotificationConfig getStatusConfig() {
        if (config == null) {
            String json = getPrefs().getString(KEY_STATUS_CONFIG, null);
            if (json != null) {
                try {
                    // A malformed stored string makes Gson throw a RuntimeException here; it is
                    // printed and the default below is used instead.
                    config = new Gson().fromJson(json, StatusBarNotificationConfig.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (config == null) {
                config = new StatusBarNotificationConfig();
            }
        }
        return config;
    }

    public static synchronized void setStatusConfig(StatusBarNotificationConfig statusConfig) {
        // The cache is updated first, so later reads return this instance without re-parsing.
        config = statusConfig;
        getPrefs().edit().putString(KEY_STATUS_CONFIG, new Gson().toJson(statusConfig)).commit();
    }

    private static SharedPreferences getPrefs() {
        // AppContext supplies the context, so these static methods work without one being passed.
        return AppContext.getInstance().getSharedPreferences("im_user_preferences", Context.MODE_PRIVATE);
    }
}
