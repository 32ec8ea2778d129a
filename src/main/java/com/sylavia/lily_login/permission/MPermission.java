/*
 * Builder-style helper: call with, then setRequestCode and permissions, before request, which
 * reads both fields. A request code left unset is 0, so only methods annotated with 0 would run.
 */
package com.sylavia.lily_login.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sylavia.lily_base.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请
 * <p>
 * MPermission.with(activity).setRequestCode(code).permissions(...).request();
 * 已全部授权时直接调用 activity 中 @OnMPermissionGranted(code) 的方法, 否则向系统申请未授权的权限,
 * 结果回到 activity 的 onRequestPermissionsResult。
 */
public class MPermission {

    private static final String TAG = "MPermission";

    private final Activity activity;
    private int requestCode;
    private String[] permissions;

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        // Below Android 6.0, or with a null list, the denied list is empty, so request goes
        // straight to the annotated methods without asking.
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invokeAnnotated(activity, requestCode);
        } else {
            // Only the missing permissions are requested; ones already granted are left out of the
            // system dialog.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 打印每个权限的授权状态
     *
     * @param preRequest true 申请前, false 申请后
     */
    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        // Logs without requesting anything; a null permissions array throws NullPointerException
        // in the loop.
        LogUtil.i(TAG, "----- MPermission result " + (preRequest ? "before" : "after") + " request -----");
        for (String p : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            LogUtil.i(TAG, p + (granted ? " granted" : " denied"));
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) {
            return denied;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    private static void invokeAnnotated(Object target, int requestCode) {
        // getDeclaredMethods includes private methods, but only those declared on the activity's
        // own class, not inherited ones; each match is invoked with no arguments, and every method
        // carrying the code runs.
        for (Method method : target.getClass().getDeclaredMethods()) {
            OnMPermissionGranted granted = method.getAnnotation(OnMPermissionGranted.class);
            if (granted != null && granted.value() == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    // invoke wraps an exception thrown inside the target in
                    // InvocationTargetException, so its cause is logged; a method that expects
                    // parameters fails with IllegalArgumentException and is logged the same way.
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    LogUtil.e(TAG, "invoke " + method.getName() + " failed: " + Log.getStackTraceString(cause));
                }
            }
        }
    }
}
