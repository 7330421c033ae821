// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
}
