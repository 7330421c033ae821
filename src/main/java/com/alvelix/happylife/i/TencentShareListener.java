/*
 * Reports the outcome of a Tencent share by showing a tip through AllUtil and writing a log line.
 * onComplete also asks Api to add a share count for MixOrderActivity.strGroupId, but only when
 * AllUtil.matchString returns true for that id.
 */
package com.alvelix.happylife.i;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.ui.activity.MixOrderActivity;
import com.alvelix.happylife.utils.AllUtil;

public class TencentShareListener implements IUiListener {
    Context context;

    public TencentShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object mObject) {
        AllUtil.tip(context, "分享成功");
        AllUtil.printMsg("====onComplete====" + new Gson().toJson(mObject));
        // The static group id is read when the callback fires, not when the listener is built, so
        // the value current at completion is used.
        if (AllUtil.matchString(MixOrderActivity.strGroupId))
            Api.getApi().addShareCount(context, MixOrderActivity.strGroupId, null, "addShareCount");
    }

    @Override
    public void onError(UiError mUiError) {
        AllUtil.tip(context, "分享失败");
        AllUtil.printMsg("====onError====" + new Gson().toJson(mUiError));
    }

    @Override
    public void onCancel() {
        AllUtil.tip(context, "取消分享");
        AllUtil.printMsg("====onCancel====");
    }
}
