/*
 * Sends a Weibo multi-message of text, an optional image and a web page for a ShareModel.
 * shareWebPage sends at once when the Weibo client is installed or the stored token is still
 * valid. Otherwise it starts SSO authorisation, stores the new token through Infoutil and then
 * sends. Authorisation failure, cancellation and a request the SDK refuses are turned by respond
 * into a BaseResponse, the same shape Weibo's own reply uses.
 */
package com.alvelix.happylife.utils.shareutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.Infoutil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo web-page share for ShareActivity. Without the Weibo client a stored, valid token is
 * needed, so the share authorises first; the outcome reaches the activity's
 * IWeiboHandler.Response (0 success, 1 cancelled, 2 failed).
 */
public class SinaUtil {

    /**
     * The app's Weibo app key (registered on the Weibo open platform; not in the sources).
     */
    public static final String APP_KEY = "weibo_happylife_app_key";
    /**
     * Redirect address handed to AuthInfo together with APP_KEY and SCOPE for the authorisation
     * page.
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SCOPE = "";

    private Context context;
    private Activity activity;
    private Infoutil infoutil;
    private IWeiboShareAPI mWeiboShareAPI;
    private SsoHandler mSsoHandler;

    public SinaUtil(Context context, Activity activity, Infoutil infoutil) {
        this.context = context;
        this.activity = activity;
        this.infoutil = infoutil;
        // The share API is created and registered once per instance, before any share.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, APP_KEY);
        mWeiboShareAPI.registerApp();
    }

    public IWeiboShareAPI getWBApi() {
        return mWeiboShareAPI;
    }

    /**
     * Null until an authorisation has started.
     */
    public SsoHandler getMssoHandler() {
        // Set by shareWebPage only on the authorisation path, so it stays null when the share went
        // straight out.
        return mSsoHandler;
    }

    /**
     * Shares text (model content), the picture (model bitmap) and the page (title, content, url).
     */
    public void shareWebPage(final ShareModel model) {
        Oauth2AccessToken token = infoutil.readAccessToken();
        // With the client installed the token is not checked at all; a null token counts as no
        // session.
        if (mWeiboShareAPI.isWeiboAppInstalled() || (token != null && token.isSessionValid())) {
            send(model);
            return;
        }
        // A new handler for each authorisation, kept in the field so getMssoHandler can return it.
        mSsoHandler = new SsoHandler(activity, new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE));
        mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken t = new Oauth2AccessToken();
                t.setUid(values.getString("uid", ""));
                t.setToken(values.getString("access_token", ""));
                t.setRefreshToken(values.getString("refresh_token", ""));
                long expiresIn = 0;
                try {
                    // expires_in is in seconds; a missing or non-numeric value leaves 0, which
                    // makes the expiry the current time.
                    expiresIn = Long.parseLong(values.getString("expires_in", "0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // For example "7200" gives now plus 7,200,000 milliseconds.
                t.setExpiresTime(System.currentTimeMillis() + expiresIn * 1000L);
                // Only a token that passes isSessionValid is stored and used; otherwise the share
                // ends with code 2.
                if (t.isSessionValid()) {
                    infoutil.writeAccessToken(t);
                    send(model);
                } else {
                    respond(2, "授权失败");
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                respond(2, e.getMessage());
            }

            @Override
            public void onCancel() {
                respond(1, "取消授权");
            }
        });
    }

    private void send(ShareModel model) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = model.getContent();
        message.textObject = text;
        Bitmap bitmap = model.getImageBitmap();
        WebpageObject page = new WebpageObject();
        // Both this id and the request transaction are taken from the current time in
        // milliseconds.
        page.identify = String.valueOf(System.currentTimeMillis());
        page.title = model.getTitle();
        page.description = model.getContent();
        page.actionUrl = model.getUrl();
        page.defaultText = model.getContent();
        // The image and the page thumbnail are added only for a present, unrecycled bitmap; the
        // thumbnail is a 120-pixel JPEG kept under 32 KB by ShareUtil_WX.thumbData.
        if (bitmap != null && !bitmap.isRecycled()) {
            ImageObject image = new ImageObject();
            image.setImageObject(bitmap);
            message.imageObject = image;
            page.thumbData = ShareUtil_WX.thumbData(bitmap);
        }
        message.mediaObject = page;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // false means the SDK did not take the request, which is reported as failure code 2.
        if (!mWeiboShareAPI.sendRequest(activity, request)) {
            respond(2, "分享失败");
        }
    }

    /**
     * Reports an outcome that never reached Weibo to the page's own share handler.
     */
    private void respond(int errCode, String msg) {
        AllUtil.printMsg("微博分享==" + errCode + " " + msg);
        // Activities that don't implement the response interface get only the log line.
        if (activity instanceof IWeiboHandler.Response) {
            BaseResponse response = new BaseResponse();
            response.errCode = errCode;
            response.errMsg = msg;
            ((IWeiboHandler.Response) activity).onResponse(response);
        }
    }
}
