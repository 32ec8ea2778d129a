/*
 * Stand-in for the audio/video cache library the classroom names (com.galsalor.video_cache, a
 * renamed copy of a library that is not served); see HttpProxyCacheServer.
 */
package com.galsalor.video_cache.file;

import java.io.File;
import java.io.IOException;

/**
 * 缓存目录用量策略: 每次使用缓存文件后调用 touch
 */
public interface DiskUsage {
    void touch(File file) throws IOException;
}
