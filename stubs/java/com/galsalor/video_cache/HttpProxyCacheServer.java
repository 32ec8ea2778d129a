/*
 * Stand-in for the audio/video cache library the classroom names (com.galsalor.video_cache, a
 * renamed copy of a library that is not served). A loopback HTTP proxy: getProxyUrl gives the
 * players an address on 127.0.0.1 for the remote file (or the cached file itself once it is
 * complete); the proxy fetches the file from its origin (headers from the HeaderInjector), streams
 * it to the player while writing it to the cache directory, tells the CacheListeners of that url
 * how much is cached, and keeps the directory within its DiskUsage.
 */
package com.galsalor.video_cache;

import android.content.Context;
import android.net.Uri;

import com.galsalor.video_cache.file.DiskUsage;
import com.galsalor.video_cache.file.TotalSizeLruDiskUsage;
import com.galsalor.video_cache.headers.HeaderInjector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each player request starts its own download from the origin, unlike the library, where requests
 * for the same url share one download and one cache file.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final DiskUsage diskUsage;
    private final HeaderInjector headerInjector;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "video-cache-proxy");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.diskUsage = builder.diskUsage;
        this.headerInjector = builder.headerInjector;
        cacheRoot.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("proxy not started", e);
        }
        executor.execute(this::acceptLoop);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** the cached file when complete, else the proxy's address for url */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            touch(file);
            return Uri.fromFile(file).toString();
        }
        try {
            // The proxy address is handed out without first checking that the proxy answers,
            // unlike the library, which returns the original url when its proxy is not alive.
            return "http://127.0.0.1:" + getPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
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

    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, md5(url));
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** one player request: GET /<encoded url> */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            // Request headers are read and dropped, including Range, so every answer is the whole
            // file from byte 0 with status 200, whereas the library answers a Range request with
            // 206 from the offset asked.
            while (true) {
                String header = reader.readLine();
                if (header == null || header.isEmpty()) {
                    break;
                }
            }
            String[] parts = line.split(" ");
            String url = URLDecoder.decode(parts.length > 1 ? parts[1].substring(1) : "", "UTF-8");
            OutputStream out = s.getOutputStream();
            File file = getCacheFile(url);
            if (file.exists()) {
                touch(file);
                try (InputStream in = new FileInputStream(file)) {
                    writeHead(out, 200, file.length());
                    copy(in, out);
                }
                return;
            }
            fetch(url, file, out);
        } catch (IOException ignored) {
            // the player went away
        }
    }

    /** fetches url from its origin to the player and to the cache */
    private void fetch(String url, File file, OutputStream player) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File temp = new File(file.getPath() + ".download." + Thread.currentThread().getId());
        try {
            if (headerInjector != null) {
                for (Map.Entry<String, String> header : headerInjector.addHeaders(url).entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                writeHead(player, code, 0);
                return;
            }
            long length = connection.getContentLengthLong();
            writeHead(player, 200, length);
            try (InputStream in = connection.getInputStream(); OutputStream cache = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    cache.write(buffer, 0, n);
                    player.write(buffer, 0, n);
                    read += n;
                    if (length > 0) {
                        int percent = (int) (read * 100 / length);
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            notifyListeners(temp, url, percent);
                        }
                    }
                }
                player.flush();
            }
            if (!file.exists() && temp.renameTo(file)) {
                touch(file);
                notifyListeners(file, url, 100);
            }
        } finally {
            temp.delete();
            connection.disconnect();
        }
    }

    private static void writeHead(OutputStream out, int code, long length) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code == 200 ? " OK" : " ERROR").append("\r\n");
        if (length > 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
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
