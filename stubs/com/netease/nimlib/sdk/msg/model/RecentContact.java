// Stand-in for the NetEase IM SDK's RecentContact: one conversation with its latest message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    String getContent();

    MsgStatusEnum getMsgStatus();

    long getTime();

    MsgTypeEnum getMsgType();

    String getFromAccount();

    MsgAttachment getAttachment();

    String getRecentMessageId();
}
