/*
 * Stand-in for the audio/video cache library the classroom names (com.galsalor.video_cache, a
 * renamed copy of a library that is not served); see HttpProxyCacheServer.
 */
package com.galsalor.video_cache.file;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 按总大小限制缓存目录: 超出 maxSize 时从最久未使用的文件开始删除, 刚使用的文件保留
 */
public class TotalSizeLruDiskUsage implements DiskUsage {

    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void touch(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        file.setLastModified(System.currentTimeMillis());
        File dir = file.getParentFile();
        File[] files = dir == null ? null : dir.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (f.equals(file)) {
                continue;
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
            }
        }
    }
}
