/*
 * Sets caching headers on responses that come back without a Cache-Control header. A response that
 * already has one is returned untouched.
 */
package com.sylavia.lily_base.network.interceptor;

import androidx.annotation.NonNull;

import com.sylavia.lily_base.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存策略：接口返回没有声明缓存方式时，GET 请求的结果每次都向服务器确认（max-age=0），其余请求不缓存
 */
public class CacheInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (StringUtils.isNotEmpty(response.header("Cache-Control"))) {
            return response;
        }
        String cacheControl = "GET".equals(request.method()) ? "public, max-age=0" : "no-store";
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
