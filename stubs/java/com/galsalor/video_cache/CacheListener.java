/*
 * Stand-in for the audio/video cache library the classroom names (com.galsalor.video_cache, a
 * renamed copy of a library that is not served); see HttpProxyCacheServer.
 */
package com.galsalor.video_cache;

import java.io.File;

/**
 * 缓存进度回调: percentsAvailable 为已缓存的百分比(0..100)
 */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
