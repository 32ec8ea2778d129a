/*
 * Sends a request to another host when it carries the URL_LABEL header. The header value selects a
 * base URL, and the base URL's scheme, host and port replace those of the request, while the path
 * and query stay the same. The label header is removed before the request goes on. Requests
 * without the label pass through unchanged. Because ConstantsHttp is read on every call, a changed
 * base URL takes effect on the next request.
 */
package com.sylavia.lily_base.network.interceptor;

import androidx.annotation.NonNull;

import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 多 BaseUrl 切换：按请求头 url_name 选择 ConstantsHttp 中的域名，并去掉该请求头。
 * 每次请求都重新读取 ConstantsHttp，切换环境后无需重建 Retrofit。
 */
public class MultipleBaseUrlInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String urlName = request.header(RetrofitHelper.URL_LABEL);
        if (StringUtils.isEmpty(urlName)) {
            return chain.proceed(request);
        }
        // The label header is removed even when the base URL cannot be parsed, so it never goes
        // out with the request.
        Request.Builder builder = request.newBuilder().removeHeader(RetrofitHelper.URL_LABEL);
        HttpUrl base = HttpUrl.parse(baseUrlOf(urlName));
        if (base == null) {
            return chain.proceed(builder.build());
        }
        // Only scheme, host and port are taken from the base URL, and any path in the base URL is
        // ignored. A request for the path api/x keeps that path and changes only its host, port
        // and scheme.
        HttpUrl newUrl = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(builder.url(newUrl).build());
    }

    private static String baseUrlOf(String urlName) {
        // An unknown label falls back to the default BASE_URL, the same result as DEF_BASE_URL.
        switch (urlName) {
            case RetrofitHelper.VIDEO_BASE_URL:
                return ConstantsHttp.BASE_URL_VIDEO;
            case RetrofitHelper.OMS_BASE_URL:
                return ConstantsHttp.OMS_BASE_URL;
            case RetrofitHelper.RESOURCE_BASE_URL:
                return ConstantsHttp.RESOURCE_BASE_URL;
            case RetrofitHelper.RESOURCE_PACKAGE_BASE_URL:
                return ConstantsHttp.RESOURCE_PACKAGE_BASE_URL;
            case RetrofitHelper.DEF_BASE_URL:
            default:
                return ConstantsHttp.BASE_URL;
        }
    }
}
