/*
 * Classifies the active network into a numeric code stored in the static Constant.NetworkInfo
 * field each time a broadcast arrives, then derives Constant.NetworkInfoConnected from that code,
 * so other code reads connectivity from these shared fields.
 */
package com.sylavia.lily_study.livetesting.networktesting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * 网络状态变化：NetworkInfo 0无网络 1WiFi 2移动网络 3其他
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both leave caps null, and both are
        // recorded as 0.
        NetworkCapabilities caps = cm == null || cm.getActiveNetwork() == null
                ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            Constant.NetworkInfo = 0;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            Constant.NetworkInfo = 1;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            Constant.NetworkInfo = 2;
        } else {
            Constant.NetworkInfo = 3;
        }
        // Every code except 0 counts as connected, including 3 for a network that is neither Wi-Fi
        // nor cellular.
        Constant.NetworkInfoConnected = Constant.NetworkInfo != 0;
    }
}
