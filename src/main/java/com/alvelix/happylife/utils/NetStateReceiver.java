/*
 * Tells one NetWorkStateListener about connectivity on each broadcast, and also offers a static
 * connected check. Both read the active network through getActiveInfo.
 */
package com.alvelix.happylife.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvelix.happylife.i.NetWorkStateListener;

/**
 * CONNECTIVITY_CHANGE receiver. Each broadcast reports the current state with the codes of
 * NetWorkStateListener: 641 on Wi-Fi, 640 on mobile data (or another network), 642 with none.
 */
public class NetStateReceiver extends BroadcastReceiver {

    private NetWorkStateListener listener;

    /**
     * A null listener makes onReceive do nothing.
     */
    public NetStateReceiver(Context context, NetWorkStateListener listener) {
        this.listener = listener;
    }

    public static boolean checkNetState(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * A missing ConnectivityManager and no active network both give null, which callers treat as
     * disconnected.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        NetworkInfo info = getActiveInfo(context);
        if (info != null && info.isConnected()) {
            // The connected flag and the code always agree, so true comes only with 640 or 641.
            listener.netSateControl(true, info.getType() == ConnectivityManager.TYPE_WIFI ? 641 : 640);
        } else {
            listener.netSateControl(false, 642);
        }
    }
}
