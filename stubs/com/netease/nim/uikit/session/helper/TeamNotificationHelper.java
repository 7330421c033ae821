// Stand-in for the NetEase IM UI kit's TeamNotificationHelper (group notices; none occur locally).
package com.netease.nim.uikit.session.helper;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

public class TeamNotificationHelper {
    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        return "[群通知]";
    }
}
