package com.galsalor.video_cache;

import android.content.Context;
import android.net.Uri;

import com.galsalor.video_cache.file.DiskUsage;
import com.galsalor.video_cache.file.TotalSizeLruDiskUsage;
import com.galsalor.video_cache.headers.HeaderInjector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 音视频缓存: 已完整缓存的地址返回本地文件地址; 未缓存的地址原样返回, 同时在后台下载到缓存目录,
 * 下载进度通过 CacheListener 通知, 完成后按 DiskUsage 清理目录
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final DiskUsage diskUsage;
    private final HeaderInjector headerInjector;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<>());

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.diskUsage = builder.diskUsage;
        this.headerInjector = builder.headerInjector;
        cacheRoot.mkdirs();
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            touch(file);
            return Uri.fromFile(file).toString();
        }
        if (downloading.add(url)) {
            executor.execute(() -> download(url));
        }
        return url;
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener listener, String url) {
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(url, list);
            }
            list.add(listener);
        }
    }

    public void unregisterCacheListener(CacheListener listener) {
        synchronized (listeners) {
            for (List<CacheListener> list : listeners.values()) {
                list.remove(listener);
            }
        }
    }

    public void unregisterCacheListener(CacheListener listener, String url) {
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, md5(url));
    }

    private void download(String url) {
        File file = getCacheFile(url);
        File temp = new File(file.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headerInjector != null) {
                for (Map.Entry<String, String> header : headerInjector.addHeaders(url).entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (length > 0) {
                        int percent = (int) (read * 100 / length);
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            notifyListeners(temp, url, percent);
                        }
                    }
                }
            }
            if (temp.renameTo(file)) {
                touch(file);
                notifyListeners(file, url, 100);
            }
        } catch (IOException e) {
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            downloading.remove(url);
        }
    }

    private void notifyListeners(File file, String url, int percents) {
        List<CacheListener> list;
        synchronized (listeners) {
            list = listeners.get(url);
        }
        if (list != null) {
            for (CacheListener listener : list) {
                listener.onCacheAvailable(file, url, percents);
            }
        }
    }

    private void touch(File file) {
        try {
            diskUsage.touch(file);
        } catch (IOException ignored) {
        }
    }

    private static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private DiskUsage diskUsage = new TotalSizeLruDiskUsage(512 * 1024 * 1024);
        private HeaderInjector headerInjector;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.diskUsage = new TotalSizeLruDiskUsage(maxSize);
            return this;
        }

        public Builder diskUsage(DiskUsage diskUsage) {
            this.diskUsage = diskUsage;
            return this;
        }

        public Builder headerInjector(HeaderInjector headerInjector) {
            this.headerInjector = headerInjector;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
