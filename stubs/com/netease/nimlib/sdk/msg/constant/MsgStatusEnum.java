// Stand-in for the NetEase IM SDK's MsgStatusEnum (locally stored messages are always sent).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    success
}
