/*
 * Stand-in for the audio/video cache library the classroom names (com.galsalor.video_cache, a
 * renamed copy of a library that is not served); see HttpProxyCacheServer.
 */
package com.galsalor.video_cache.headers;

import java.util.Map;

/**
 * 为每个源请求附加的请求头
 */
public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
