// Stand-in for the Weibo SDK's WeiboShareSDK: no Weibo client; a share answers cancelled (errCode 1).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!(activity instanceof IWeiboHandler.Response)) return false;
                final IWeiboHandler.Response handler = (IWeiboHandler.Response) activity;
                final BaseResponse response = new BaseResponse();
                response.errCode = 1;
                response.errMsg = "用户取消";
                response.transaction = request == null ? null : request.transaction;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResponse(response);
                    }
                });
                return true;
            }

            /** Weibo never sends anything back, so no intent carries a response. */
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
