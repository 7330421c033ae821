package com.alvelix.happylife.utils.shareutil;

import android.app.Activity;
import android.os.Bundle;

import com.alvelix.happylife.i.TencentShareListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQ and Qzone shares; outcomes go to i/TencentShareListener.
 */
public class TencentUtil {

    /**
     * The app's QQ APP_ID (registered on the QQ open platform; not in the sources).
     */
    public static final String APP_ID = "qq_happylife_app_id";

    private Tencent mTencent;

    public TencentUtil(Activity activity) {
        mTencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
    }

    public Tencent getmTencent() {
        return mTencent;
    }

    /**
     * Default (image-and-text) share to a QQ chat; appName is left out when null.
     */
    public void ShareToQQ(Activity activity, String title, String summary, String targetUrl, String imageUrl,
                          String appName) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        if (appName != null) {
            params.putString("appName", appName);
        }
        mTencent.shareToQQ(activity, params, new TencentShareListener(activity));
    }

    /**
     * Image-and-text share to Qzone.
     */
    public void ShareToQzone(Activity activity, String title, String summary, String targetUrl,
                             ArrayList<String> imageUrls) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(activity, params, new TencentShareListener(activity));
    }
}
