// Stand-in for the NetEase IM UI kit's SessionCustomization: the chat screen shows its buttons.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;

public class SessionCustomization {
    public ArrayList<BaseAction> actions;
    public boolean withSticker;
    public ArrayList<OptionsButton> buttons;

    /** ChatActivity forwards its activity results here. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public MsgAttachment createStickerAttachment(String catalog, String data) {
        return null;
    }

    public abstract static class OptionsButton {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
