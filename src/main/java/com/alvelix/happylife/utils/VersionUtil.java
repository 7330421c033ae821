/*
 * Looks up the app's own PackageInfo once at construction and reports its version name and code as
 * strings. Both getters return "" when that lookup failed.
 */
package com.alvelix.happylife.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {

    PackageInfo info;

    public VersionUtil(Context context, Application application) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the name isn't found, info stays null, which the getters treat as unknown.
            info = packageManager.getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getVersionName() {
        if (info == null) {
            return "";
        } else {
            return info.versionName;
        }
    }

    public String getVersionCode() {
        if (info == null) {
            return "";
        } else {
            // Converts the int code to text, e.g. 12 becomes "12".
            return info.versionCode + "";
        }
    }
}
