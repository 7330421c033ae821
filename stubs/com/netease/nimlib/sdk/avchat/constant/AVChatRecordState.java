// Stand-in for the NetEase AV chat SDK's AVChatRecordState.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed
}
