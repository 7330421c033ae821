// Stand-in for the NetEase IM UI kit's DropManager: a badge dragged well away clears that contact's unread count.
package com.netease.nim.uikit.common.ui.drop;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class DropManager {
    private static final DropManager INSTANCE = new DropManager();
    private Object currentId;
    private View view;
    private float startX, startY, lastX, lastY;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentId(Object id) {
        currentId = id;
    }

    public void down(View fakeView, CharSequence text) {
        view = fakeView;
        int[] at = new int[2];
        fakeView.getLocationOnScreen(at);
        startX = lastX = at[0] + fakeView.getWidth() / 2f;
        startY = lastY = at[1] + fakeView.getHeight() / 2f;
    }

    public void move(float x, float y) {
        lastX = x;
        lastY = y;
    }

    public void up() {
        if (view != null && currentId instanceof RecentContact
                && Math.hypot(lastX - startX, lastY - startY) > Math.max(3 * view.getHeight(), 100)) {
            RecentContact contact = (RecentContact) currentId;
            NIMClient.getService(MsgService.class).clearUnreadCount(contact.getContactId(), contact.getSessionType());
            view.setVisibility(View.GONE);
        }
        view = null;
        currentId = null;
    }
}
