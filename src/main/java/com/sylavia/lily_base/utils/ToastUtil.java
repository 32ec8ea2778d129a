/*
 * Shows short toasts in two forms: a system-styled one through the Application, or a custom
 * centered view built from the toast_text layout. Both are routed to the main thread through one
 * shared main-looper Handler. Empty messages and a missing Application or context are dropped
 * before anything is queued.
 */
package com.sylavia.lily_base.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.sylavia.lily_base.base.AppManager;
import com.sylavia.lily_base.databinding.ToastTextBinding;

/**
 * Toast 工具：任意线程调用，都在主线程显示
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 短时系统样式提示，空文本不提示
     */
    public static void shortShow(String msg) {
        Application app = AppManager.getAppManager().getApplication();
        if (StringUtils.isEmpty(msg) || app == null) {
            return;
        }
        runOnMain(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 居中显示 toast_text 布局的提示
     */
    public static void showTextLayout(Context context, String msg) {
        if (StringUtils.isEmpty(msg) || context == null) {
            return;
        }
        runOnMain(() -> {
            // Inflation runs inside the runnable, so the view is always built on the main thread
            // from the caller's context, while the Toast itself gets the application context.
            ToastTextBinding binding = ToastTextBinding.inflate(LayoutInflater.from(context));
            binding.tvContent.setText(msg);
            Toast toast = new Toast(context.getApplicationContext());
            toast.setView(binding.getRoot());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast is shown at once; from any other thread it is posted and
        // shows after the current main-thread work finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
