/*
 * Gives every request passing through the chain a User-Agent header from LiveRoomConfig, replacing
 * any existing one.
 */
package cn.galsalor.http.interceptor

import cn.galsalor.liveroom.LiveRoomConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为请求加上客户端的 User-Agent(教室的下载请求)
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", LiveRoomConfig.userAgent).build())
    }
}
