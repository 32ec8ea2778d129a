/*
 * Adds the API version, OS type and client type headers to every request, plus the stored login
 * token when one exists. header() replaces any value already set under these names.
 */
package com.sylavia.lily_base.network.interceptor;

import androidx.annotation.NonNull;

import com.sylavia.lily_base.network.HttpConstants;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.sp.InfoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头：登录 token、接口版本、系统类型、客户端类型
 */
public class TokenInterceptor implements Interceptor {

    public static final String KEY_TOKEN = "token";
    public static final String OS_TYPE = "android";
    public static final String CLIENT_TYPE = "student";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header(HttpConstants.HEADERS.KEY_API_VERSION, HttpConstants.VESION.API_VERSION)
                .header(HttpConstants.HEADERS.KEY_OS_TYPE, OS_TYPE)
                .header(HttpConstants.HEADERS.KEY_CLIENT_TYPE, CLIENT_TYPE);
        // The token is read from InfoManager on each request, so a newly stored token is used on
        // the next request. With no token, the header is left out.
        String token = InfoManager.getToken();
        if (StringUtils.isNotEmpty(token)) {
            builder.header(KEY_TOKEN, token);
        }
        return chain.proceed(builder.build());
    }
}
