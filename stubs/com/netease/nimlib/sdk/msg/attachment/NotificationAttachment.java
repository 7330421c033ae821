// Stand-in for the NetEase IM SDK's NotificationAttachment (group notices; none occur locally).
package com.netease.nimlib.sdk.msg.attachment;

public class NotificationAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
