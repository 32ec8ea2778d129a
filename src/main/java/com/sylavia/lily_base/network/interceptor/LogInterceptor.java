/*
 * Logs each request's method and URL before sending it. It then logs either the response code with
 * the elapsed milliseconds or, on an IOException, the failure message. The exception is rethrown
 * so that callers still see the error.
 */
package com.sylavia.lily_base.network.interceptor;

import androidx.annotation.NonNull;

import com.sylavia.lily_base.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志：地址、耗时和返回码
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogUtil.d(TAG, "--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtil.e(TAG, "<-- FAILED " + request.url() + " " + e.getMessage());
            throw e;
        }
        // Nanoseconds divided by 1,000,000 give whole milliseconds; for example, 2,500,000 ns is
        // logged as 2ms. The time covers all of the chain after this interceptor.
        long tookMs = (System.nanoTime() - start) / 1000000;
        LogUtil.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
