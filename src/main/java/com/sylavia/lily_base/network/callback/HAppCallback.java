package com.sylavia.lily_base.network.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sylavia.lily_base.base.AppManager;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.network.error.EmptyResultError;
import com.sylavia.lily_base.networkwatcher.NetworkUtils;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.ToastUtil;

/**
 * Base for the app's response callbacks. It declares `error()` and turns transport failures from
 * `onError` into an `EmptyResultError` plus status handling. `initStatusError` first may toast the
 * message, then for two session codes posts a delayed message (what 273 or 546) to the current
 * `BaseActivity`'s handler. The log helpers each write a line and then the closing "over"
 * separator.
 */
public abstract class HAppCallback<T> implements AppCallback<T> {

    /**
     * Instance field with the base class name, so every subclass's log helpers use this same tag
     * rather than the subclass's own TAG.
     */
    private final String TAG = HAppCallback.class.getSimpleName();

    /**
     * 异常回调
     *
     * @param e 异常信息
     */
    public abstract void error(Exception e);

    /**
     * Reached from `RetrofitObserver.onError` with 401 or -1 and an empty message. Neither code
     * matches the session cases, so transport failures only toast fallback text.
     */
    @Override
    public final void onError(int status, boolean shouldShowError) {
        // 1.1 错误回调
        error(new EmptyResultError());
        // 1.2 显示状态异常
        initStatusError(status, "", shouldShowError);
        // 1.3 记录错误日志
        showLogSplit(true);
        LogUtil.e(TAG, "error:" + status);
        showLogSplit(false);
    }

    /**
     * Toast first, then session handling. Any status other than the two cases below only gets the
     * optional toast.
     */
    protected void initStatusError(int status, String msg, boolean shouldShowError) {
        showError(shouldShowError, msg);
        switch (status) {
            // 退出 token 异常
            case -101101013: {
                // When no activity is current or it is not a `BaseActivity`, no message is posted.
                Activity activity = AppManager.getAppManager().currentActivity();
                if (activity instanceof BaseActivity) {
                    Handler handler = ((BaseActivity) activity).handler;
                    // `obtainMessage` targets this handler, and the delay of 500 ms leaves the
                    // message for the handler to process after this callback returns.
                    Message message = handler.obtainMessage();
                    message.what = 273;
                    handler.sendMessageDelayed(message, 500);
                }
            }
            break;
            // 用户被踢下线的异常
            case -102601001: {
                Activity activity = AppManager.getAppManager().currentActivity();
                if (activity instanceof BaseActivity) {
                    Handler handler = ((BaseActivity) activity).handler;
                    Message message = handler.obtainMessage();
                    message.what = 546;
                    // Only this case attaches the server text as `obj`; the 273 message carries
                    // none.
                    message.obj = msg;
                    handler.sendMessageDelayed(message, 500);
                }
            }
            break;
            default:
                break;
        }
    }

    private static void showError(boolean shouldShowError, String msg) {
        // 显示错误 Toast
        if (!shouldShowError) {
            return;
        }
        // Example: with msg "" the text depends on connectivity and picks one of two fallbacks.
        // With a non-empty msg, that msg is shown whether online or not.
        boolean isConnected = NetworkUtils.isConnected(AppManager.getAppManager().currentActivity());
        ToastUtil.shortShow(isConnected ? StringUtils.isNotEmpty(msg) ? msg : "\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~" :
                StringUtils.isNotEmpty(msg) ? msg : "\u7f51\u7edc\u8fde\u63a5\u65ad\u5f00\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
    }

    // ---------------------------------记录日志---------------------------------//

    private void showLogSplit(boolean start) {
        // Only `onError` opens with the dashed line; the other helpers just close with "over".
        if (start) {
            LogUtil.d(TAG, "-------------------");
        } else {
            LogUtil.d(TAG, "over");
        }
    }

    protected void showLogCallBack(String data) {
        LogUtil.d(TAG, "result:" + data);
    }

    protected void showLogJsonError(Exception e) {
        LogUtil.e(TAG, "error" + e.getMessage());
        showLogSplit(false);
    }

    protected void showLogStatusError(int status) {
        LogUtil.e(TAG, "status:" + status + " != 0");
        showLogSplit(false);
    }

    protected void showLogSuccess() {
        LogUtil.d(TAG, "success");
        showLogSplit(false);
    }

    protected void showLogDataNull() {
        LogUtil.e(TAG, "data null");
        showLogSplit(false);
    }

    protected void showLogArrayEmpty() {
        LogUtil.d(TAG, "array empty");
        showLogSplit(false);
    }

    protected void showLogCallBackNull() {
        LogUtil.e(TAG, "null");
        showLogSplit(false);
    }
}
