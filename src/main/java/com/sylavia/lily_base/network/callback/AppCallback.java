package com.sylavia.lily_base.network.callback;

import io.reactivex.disposables.Disposable;

public interface AppCallback<T> {


    /**
     * shouldShowError decides whether a failure in this response shows a toast.
     */
    void callback(T response, boolean shouldShowError);

    /**
     * 可以设置取消执行
     *
     * @param disposable
     */
    void onDisposable(Disposable disposable);

    /**
     * 其他Http错误
     *
     * @param status          错误状态
     * @param shouldShowError 是否应该显示状态错误的弹框
     */
    void onError(int status, boolean shouldShowError);
}
