/*
 * Adapts an RxJava observer of raw `ResponseBody` values to an `AppCallback<String>`.
 * `onSubscribe` hands the `Disposable` to the callback so it can cancel the request. `onNext`
 * reads the body into a string and passes it, with the show-error flag, to `callback()`. `onError`
 * reduces the throwable's message to a status code and calls the callback's `onError`. The
 * callback may be null, in which case events are only logged or dropped.
 */
package com.sylavia.lily_base.network;

import com.sylavia.lily_base.network.callback.AppCallback;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * retrofit 回调 AppCallback 包装
 *
 * @param <T> 回调解析出的类型，只作标注，流里始终是 ResponseBody
 */
public class RetrofitObserver<T> implements Observer<ResponseBody> {
    
    public static final String TAG = RetrofitObserver.class.getSimpleName();
    
    private AppCallback<String> mCallback;
    
    /**
     * Passed unchanged into every callback call, so the callback decides whether a failure toast
     * appears.
     */
    private boolean mIsShowToast;
    
    public RetrofitObserver(AppCallback<String> callback, boolean shouldShowError) {
        this.mCallback = callback;
        this.mIsShowToast = shouldShowError;
    }
    
    @Override
    public void onSubscribe(Disposable disposable) {
        if (mCallback != null) {
            mCallback.onDisposable(disposable);
        }
    }
    
    @Override
    public void onNext(ResponseBody e) {
        // Starts empty so that a body that fails to read still reaches `callback()` as "", which
        // the `Api*Callback` classes report through `error()` as an empty response.
        String result = "";
        try {
            // `string()` consumes the OkHttp body, so it can be read only this once.
            result = e.string();
            LogUtil.d(TAG, "request_success: " + result);
            LogUtil.d(TAG, "request_success: =======END======");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (mCallback != null) {
            mCallback.callback(result, mIsShowToast);
        }
    }
    
    @Override
    public void onError(Throwable e) {
        LogUtil.e(TAG, "request_error: " + e.getMessage());
        LogUtil.e(TAG, "request_error: =======END======");
        if (mCallback != null) {
            // Example: a message "HTTP 403 Forbidden" gives 401, while "timeout" or a null message
            // gives -1.
            int code = getHttpErrorCode(e.getMessage());
            mCallback.onError(code, mIsShowToast);
        }
    }
    
    // 400/401/403 视为登录状态失效，其余返回 -1
    private int getHttpErrorCode(String message) {
        if (StringUtils.isEmpty(message)) {
            return -1;
        }
        // These are plain substring checks on the message text, not a parsed status field.
        boolean isA400Error = message.contains("400");
        boolean is401Error = message.contains("401");
        boolean is403Error = message.contains("403");
        if (isA400Error || is401Error || is403Error) {
            return 401;
        }
        return -1;
    }
    
    @Override
    public void onComplete() {
    }
}
