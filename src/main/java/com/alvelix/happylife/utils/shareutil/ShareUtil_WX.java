package com.alvelix.happylife.utils.shareutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alvelix.happylife.utils.AllUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat login, web-page share and pay. Results come back to wxapi/WXEntryActivity (login type 1,
 * share type 2) and wxapi/WXPayEntryActivity (pay type 5).
 */
public class ShareUtil_WX {

    /**
     * The app's WeChat APP_ID (registered on the WeChat open platform; not in the sources).
     */
    public static final String APP_ID = "wx_happylife_app_id";

    private static final int THUMB_SIZE = 120;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private Context context;
    private IWXAPI api;

    public ShareUtil_WX(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * For the entry activities: hands the incoming intent to the SDK so onReq/onResp reach handler.
     */
    public ShareUtil_WX(Context context, Intent intent, IWXAPIEventHandler handler) {
        this(context);
        api.handleIntent(intent, handler);
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * WeChat login; the code arrives in WXEntryActivity.onResp.
     */
    public void sendAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "happylife_login";
        send(req);
    }

    /**
     * Shares a web page to Moments (toTimeline) or to a chat; bitmap (may be null) becomes the
     * thumbnail.
     */
    public void shareUrl(String url, String title, String description, Bitmap bitmap, boolean toTimeline) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        send(req);
    }

    /**
     * WeChat Pay with the server's order fields; the result arrives in WXPayEntryActivity.onResp.
     */
    public void doWXPayAciton(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                              String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        send(req);
    }

    /**
     * A request WeChat cannot take (no client) ends with a tip.
     */
    private void send(BaseReq req) {
        if (!api.sendReq(req)) {
            AllUtil.tip(context, api.isWXAppInstalled() ? "微信请求失败，请稍后重试" : "您还未安装微信客户端");
        }
    }

    /**
     * JPEG thumbnail of bitmap, scaled to 120 px and under 32 KB; null without a bitmap.
     */
    static byte[] thumbData(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > THUMB_MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
