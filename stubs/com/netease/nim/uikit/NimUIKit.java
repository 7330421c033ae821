// Stand-in for the NetEase IM UI kit's NimUIKit: opens the local chat screen and reports the logged-in account.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.session.ChatActivity;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimUIKit {
    private static final OnlineStateContentProvider NO_STATE = new OnlineStateContentProvider() {
        @Override
        public String getSimpleDisplay(String account) {
            return "";
        }
    };

    /** Opens ChatActivity for the conversation; the anchor message is not used. */
    public static void startChatting(Context context, String account, SessionTypeEnum type,
                                     SessionCustomization customization, IMMessage anchor) {
        ChatActivity.start(context, account, type, customization);
    }

    /** There is no presence service locally. */
    public static boolean enableOnlineState() {
        return false;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return NO_STATE;
    }

    public static String getAccount() {
        return NimStore.INSTANCE.account();
    }
}
