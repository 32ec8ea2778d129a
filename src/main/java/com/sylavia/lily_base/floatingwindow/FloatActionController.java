/*
 * Manages one FloatView as an overlay window for the whole app. The view and its layout params are
 * built lazily on first use, show adds the view to the WindowManager and hide removes it, and the
 * showing flag keeps adds and removes paired. setLogContent works whether or not the window is
 * shown, so log text can build up before show.
 */
package com.sylavia.lily_base.floatingwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.utils.LogUtil;

/**
 * 调试用日志悬浮窗的控制：把FloatView加到/移出WindowManager（需要悬浮窗权限），并向其追加日志
 */
public class FloatActionController implements FloatCallBack {
    private static final String TAG = "FloatActionController";
    private static FloatActionController instance;

    private FloatView floatView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private boolean showing = false;

    private FloatActionController() {
    }

    /**
     * Only creation is synchronized; show, hide and setLogContent work on the view and so run on
     * the main thread.
     */
    public static synchronized FloatActionController getInstance() {
        if (instance == null) {
            instance = new FloatActionController();
        }
        return instance;
    }

    private void create() {
        // Uses the application context, so the overlay does not depend on any activity.
        Context context = BaseApp.getInstance();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatView = new FloatView(context);
        params = new WindowManager.LayoutParams();
        // Android O and later refuse TYPE_PHONE for app overlays and require
        // TYPE_APPLICATION_OVERLAY.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the app window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Anchors at the top-left, so x and y are offsets from that corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FloatView拖动时改的也是这份参数
        floatView.setParams(params);
    }

    @Override
    public void setLogContent(String content) {
        if (floatView == null) {
            create();
        }
        floatView.setLogContent(content);
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        if (floatView == null) {
            create();
        }
        try {
            windowManager.addView(floatView, params);
            // showing is set only after addView succeeds, so after a failed add a later show tries
            // again.
            showing = true;
        } catch (Exception e) {
            // 没有悬浮窗权限时添加失败
            LogUtil.e(TAG, "show: " + e.getMessage());
        }
    }

    @Override
    public void hide() {
        if (!showing) {
            return;
        }
        // The showing check above means removeView only ever gets a view that was added.
        windowManager.removeView(floatView);
        showing = false;
    }
}
