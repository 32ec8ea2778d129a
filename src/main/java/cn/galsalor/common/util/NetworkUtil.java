/*
 * Reports whether there is an active network and it is connected. The service comes from the
 * context returned by EOContextHolder.app(), and a missing ConnectivityManager counts as offline.
 */
package cn.galsalor.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.galsalor.classin.contextholder.EOContextHolder;

/**
 * 网络状态
 */
public class NetworkUtil {

    // 当前是否有已连接的网络
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) EOContextHolder.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
