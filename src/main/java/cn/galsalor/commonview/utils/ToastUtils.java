/*
 * Shows toasts from any thread by posting to a main-looper Handler. One shared instance holds a
 * context and an optional layout id, and setContext must supply the context before show does
 * anything. With a layout, the message goes into the first TextView found, with an optional icon
 * on its left. s and normal take their own context, but normal still uses the shared layout id.
 */
package cn.galsalor.commonview.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示工具: 在主线程弹出 Toast; 设置了布局时用该布局(文字放在布局里的第一个 TextView)
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;
    private int layoutId;

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context, int layoutId) {
        // Holding the application context lets the singleton outlive any Activity passed in.
        this.context = context.getApplicationContext();
        this.layoutId = layoutId;
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        // Both are checked before posting, so a missing context or a null message is dropped on
        // the caller's thread.
        Context ctx = INSTANCE.context;
        if (ctx == null || msg == null) {
            return;
        }
        MAIN.post(() -> INSTANCE.make(ctx, msg, duration, null).show());
    }

    public static void s(Context context, String msg) {
        MAIN.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    /** 带图标的提示; withIcon 为 false 时不显示图标 */
    public static void normal(Context context, String msg, int duration, Drawable icon, boolean withIcon) {
        MAIN.post(() -> INSTANCE.make(context, msg, duration, withIcon ? icon : null).show());
    }

    private Toast make(Context ctx, String msg, int duration, Drawable icon) {
        if (layoutId == 0) {
            return Toast.makeText(ctx, msg, duration);
        }
        // Inflated with no parent, so the layout params declared on the root in XML are not
        // applied.
        View view = LayoutInflater.from(ctx).inflate(layoutId, null);
        TextView text = findText(view);
        if (text != null) {
            text.setText(msg);
            if (icon != null) {
                text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
        }
        Toast toast = new Toast(ctx);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }

    /**
     * Depth-first search: returns the view itself if it is a TextView, otherwise the first match
     * among its children in order, or null if there is none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
