// Stand-in for the NetEase IM SDK's NIMClient: hands out the in-memory store (NimStore) as each service.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** The store needs no set-up; a given login is used at once. Options are not used. */
    public static void init(Context context, LoginInfo autoLogin, Object options) {
        if (autoLogin != null) {
            NimStore.INSTANCE.login(autoLogin);
        }
    }

    /** AuthService, MsgService and MsgServiceObserve, all backed by the one NimStore. */
    public static <T> T getService(Class<T> service) {
        return service.cast(NimStore.INSTANCE);
    }

    /** Nothing arrives from a peer locally, so no status-bar notification is ever posted. */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
