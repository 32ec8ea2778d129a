/*
 * A process-wide singleton that tracks the device's network type and calls annotated methods on
 * registered observer objects. init registers a connectivity broadcast receiver on the application
 * context. Each broadcast recomputes the type, and only when it differs from currentType are the
 * collected methods of every observer invoked. registerObserver scans the observer's own declared
 * methods once and caches those with either annotation. Methods with NetworkStateChanged receive
 * the int type. OnNetworkTypeChangedTo methods take no arguments and run only when the new type
 * matches their target.
 */
package com.sylavia.lily_base.networkwatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sylavia.lily_base.annotation.NetworkStateChanged;
import com.sylavia.lily_base.annotation.OnNetworkTypeChangedTo;
import com.sylavia.lily_base.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络状态监听：init后监听系统网络变化，网络类型改变时回调已注册观察者里带
 * {@link NetworkStateChanged}/{@link OnNetworkTypeChangedTo}注解的方法（主线程）
 */
public class NetworkStateWatcher {
    private static final String TAG = "NetworkStateWatcher";

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    //任一移动网络，只用于OnNetworkTypeChangedTo
    public static final int NETWORK_MOBILE = 5;

    /**
     * volatile lets the double-checked locking in getDefault publish a fully constructed instance.
     */
    private static volatile NetworkStateWatcher instance;

    /**
     * The application context, set once by init; null means init has not run yet.
     */
    private Context context;
    /**
     * The last type reported; stays NETWORK_NONE until init reads the real type.
     */
    private int currentType = NETWORK_NONE;
    /**
     * Keyed by observer object, with the annotated methods found at registration.
     * ConcurrentHashMap lets observers register or unregister while notifyObservers iterates.
     */
    private final Map<Object, List<Method>> observers = new ConcurrentHashMap<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                int type = getNetworkType(ctx);
                // 同一类型的重复广播不回调
                if (type != currentType) {
                    currentType = type;
                    LogUtil.i(TAG, "network type: " + type);
                    notifyObservers(type);
                }
            }
        }
    };

    public static NetworkStateWatcher getDefault() {
        if (instance == null) {
            synchronized (NetworkStateWatcher.class) {
                if (instance == null) {
                    instance = new NetworkStateWatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 用Application的Context注册网络广播，重复调用只注册一次
     */
    public void init(Context ctx) {
        // A second init call returns here, so the receiver is registered at most once and the
        // first context is kept.
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
        // currentType is seeded with the present type, so a broadcast that reports the same type
        // does not notify observers.
        currentType = getNetworkType(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void registerObserver(Object observer) {
        // An observer already in the map is skipped, so registering it twice neither rescans its
        // methods nor repeats the first callback.
        if (observer == null || observers.containsKey(observer)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // getDeclaredMethods sees only methods declared on the observer's exact class, not
        // inherited ones. setAccessible allows private methods to be invoked.
        for (Method method : observer.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(NetworkStateChanged.class) || method.isAnnotationPresent(OnNetworkTypeChangedTo.class)) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        observers.put(observer, methods);
        // 注册时按notifyOnAppStart先回调一次当前网络
        int type = context != null ? getNetworkType(context) : currentType;
        for (Method method : methods) {
            NetworkStateChanged changed = method.getAnnotation(NetworkStateChanged.class);
            // Only NetworkStateChanged methods get this first call; OnNetworkTypeChangedTo methods
            // wait for a real change.
            if (changed != null && changed.notifyOnAppStart()) {
                invoke(observer, method, type);
            }
        }
    }

    public void unRegisterObserver(Object observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    private void notifyObservers(int type) {
        for (Map.Entry<Object, List<Method>> entry : observers.entrySet()) {
            for (Method method : entry.getValue()) {
                invoke(entry.getKey(), method, type);
            }
        }
    }

    private void invoke(Object observer, Method method, int type) {
        try {
            // A method with both annotations is treated as NetworkStateChanged. Reflection
            // failures, including a wrong parameter list or an exception thrown by the observer,
            // are caught and logged, so one observer cannot stop the rest.
            if (method.isAnnotationPresent(NetworkStateChanged.class)) {
                method.invoke(observer, type);
            } else {
                int target = method.getAnnotation(OnNetworkTypeChangedTo.class).type();
                boolean mobile = type == NETWORK_2G || type == NETWORK_3G || type == NETWORK_4G;
                // Example: a target of NETWORK_MOBILE matches a new type of NETWORK_3G, while a
                // target of NETWORK_WIFI does not match NETWORK_4G. NETWORK_MOBILE is never
                // returned as a type itself.
                if (target == type || (target == NETWORK_MOBILE && mobile)) {
                    method.invoke(observer);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "notify " + method.getName() + ": " + e.getMessage());
        }
    }

    /**
     * @return NETWORK_NONE、NETWORK_WIFI或2G/3G/4G（其余移动网络记为4G）
     */
    public static int getNetworkType(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity manager, no active network, or a network that is not yet connected all
        // give NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet is reported as NETWORK_WIFI.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        // Other connected types are classified by their subtype. Any subtype not listed here,
        // including LTE or an unknown subtype, returns NETWORK_4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            default:
                return NETWORK_4G;
        }
    }
}
