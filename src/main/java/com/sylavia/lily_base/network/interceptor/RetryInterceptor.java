/*
 * Sends a request again when the response code is 500 or higher or the call throws an IOException,
 * for up to maxRetry extra attempts. That makes at most maxRetry + 1 requests; with maxRetry 0
 * there is no retry.
 */
package com.sylavia.lily_base.network.interceptor;

import androidx.annotation.NonNull;

import com.sylavia.lily_base.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自动重试：连接失败或服务器错误（5xx）时最多再请求 maxRetry 次
 */
public class RetryInterceptor implements Interceptor {

    private static final String TAG = RetryInterceptor.class.getSimpleName();
    private final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;
        while (true) {
            try {
                Response response = chain.proceed(request);
                // Once retries are used up, the last 5xx response is returned to the caller
                // instead of becoming an error. With maxRetry 2, the third 5xx response is
                // returned.
                if (response.code() < 500 || retryNum >= maxRetry) {
                    return response;
                }
                // The failed response is closed before the retry, so its connection is released.
                response.close();
            } catch (IOException e) {
                // A cancelled call is not retried, and its exception propagates at once.
                if (retryNum >= maxRetry || chain.call().isCanceled()) {
                    throw e;
                }
            }
            retryNum++;
            LogUtil.d(TAG, "retry " + retryNum + ": " + request.url());
        }
    }
}
