/*
 * Opens the product detail screen for goods-detail links that pass AllUtil.matchString, and
 * ignores any other link.
 */
package com.alvelix.happylife.utils;

import android.app.Activity;

public class WebActionUtil {


    public void doAction(Activity activity, String url) {
        if (!AllUtil.matchString(url)) {
            return;
        }
        if (url.contains("ac=goods_mdetails")) {
            // Keeps everything after "gos_id=", so "...gos_id=42&x=1" yields "42&x=1".
            String id = url.substring(url.indexOf("gos_id=") + "gos_id=".length());
            new PageUtil(activity).goProductDetailActivity(id);
        }
    }
}
