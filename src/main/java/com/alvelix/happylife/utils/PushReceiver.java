package com.alvelix.happylife.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @ClassName: PushReceiver
 * @Description: 推送消息接收: 推送服务把每条消息的 JSON 放在 "data" 里广播过来(需 RECEIVE_MSG 权限),交给 ReceiveMsgControlUtil
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new ReceiveMsgControlUtil(context).controlData(intent.getStringExtra("data"));
    }
}
