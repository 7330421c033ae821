// Stand-in for the old WeChat SDK's WXAPIFactory: no WeChat client; every request answers cancelled.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "_wxapi_stub_type";
    private static final String EXTRA_TRANSACTION = "_wxapi_stub_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StubApi(context);
    }

    private static class StubApi implements IWXAPI {
        private final Context context;

        StubApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        /**
         * Instead of opening WeChat, opens the app's own entry activity (WXPayEntryActivity for a pay
         * request, WXEntryActivity otherwise), whose handleIntent then reports a cancel.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) return false;
            String pkg = context.getPackageName();
            String entry = req.getType() == 5 ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
            Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + entry))
                    .putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_TRANSACTION, req.transaction);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) return false;
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            final BaseResp resp = type == 1 ? new SendAuth.Resp()
                    : type == 5 ? new PayResp() : new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "用户取消";
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResp(resp);
                }
            });
            return true;
        }
    }
}
