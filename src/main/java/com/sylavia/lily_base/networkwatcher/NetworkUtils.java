/*
 * Static connectivity checks through ConnectivityManager. isConnected reports whether the active
 * network is connected. isAvailable also asks whether the active network has internet capability,
 * and falls back to isConnected when that data is not available. A null context makes both return
 * false.
 */
package com.sylavia.lily_base.networkwatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * 网络状态查询
 */
public class NetworkUtils {

    /**
     * 是否有已连接的网络；context 为空（例如还没有页面）时视为未连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = getManager(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否可用（已连接且具备上网能力）
     */
    public static boolean isAvailable(Context context) {
        ConnectivityManager cm = getManager(context);
        if (cm == null) {
            return false;
        }
        // With no active Network, or no capabilities for it, the answer falls back to isConnected.
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return isConnected(context);
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        if (capabilities == null) {
            return isConnected(context);
        }
        // This checks only that the network declares internet capability, not that the capability
        // has been validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    private static ConnectivityManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        // The application context is used, so any Context, including an activity, reaches the same
        // service.
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
