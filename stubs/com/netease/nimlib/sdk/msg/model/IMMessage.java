// Stand-in for the NetEase IM SDK's IMMessage (Serializable: it travels in intent extras).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getSessionId();

    String getContent();
}
