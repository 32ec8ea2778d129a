/*
 * Supplies an ObservableTransformer for ResponseBody streams that subscribes on the io scheduler
 * and delivers results on the Android main thread.
 */
package com.sylavia.lily_base.network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * Rx 线程切换
 */
public class RxUtil {

    /**
     * 请求在 io 线程执行，结果回到主线程。
     * T 只标明回调要解析成的类型（如 RxUtil.&lt;JSONObject&gt;observeOnMainThread()），流里始终是 ResponseBody。
     */
    public static <T> ObservableTransformer<ResponseBody, ResponseBody> observeOnMainThread() {
        // unsubscribeOn(io) runs disposal work, such as cancelling the request, on the io
        // scheduler instead of the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
