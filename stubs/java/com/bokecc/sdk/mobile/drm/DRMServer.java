package com.bokecc.sdk.mobile.drm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the CC video SDK's DRM server (proprietary, not served). Like the SDK's, it is a local
 * HTTP server on a dynamic loopback port that the player reads media through: GET /?url=&lt;media url&gt;
 * fetches the media from its source (retrying up to the request retry count) and streams it back
 * with its content type and, for a Range request, its partial-content status. The media here carry
 * no encryption, so nothing is decrypted on the way.
 */
public class DRMServer {

    private static final int TIMEOUT_MS = 15000;

    private HttpServer server;
    private ExecutorService executor;
    private int requestRetryCount = 1;
    private int port;

    public void setRequestRetryCount(int count) {
        this.requestRetryCount = Math.max(1, count);
    }

    /**
     * Starts the server on a free loopback port; a second start while it runs keeps the same one.
     */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "DRMServer");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        port = s.getAddress().getPort();
    }

    public synchronized int getPort() {
        return port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String source = queryParam(exchange.getRequestURI().getRawQuery(), "url");
            if (source == null || !(source.startsWith("http://") || source.startsWith("https://"))) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            HttpURLConnection upstream = openWithRetry(source, exchange.getRequestHeaders().getFirst("Range"));
            if (upstream == null) {
                exchange.sendResponseHeaders(502, -1);
                return;
            }
            int code = upstream.getResponseCode();
            copyHeader(upstream, exchange, "Content-Type");
            copyHeader(upstream, exchange, "Content-Range");
            copyHeader(upstream, exchange, "Accept-Ranges");
            long length = upstream.getContentLengthLong();
            InputStream in = code >= 400 ? upstream.getErrorStream() : upstream.getInputStream();
            exchange.sendResponseHeaders(code, in == null ? -1 : (length >= 0 ? length : 0));
            if (in != null) {
                try (InputStream is = in; OutputStream out = exchange.getResponseBody()) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } finally {
            exchange.close();
        }
    }

    private HttpURLConnection openWithRetry(String source, String range) {
        for (int attempt = 0; attempt < requestRetryCount; attempt++) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
                c.setConnectTimeout(TIMEOUT_MS);
                c.setReadTimeout(TIMEOUT_MS);
                if (range != null) {
                    c.setRequestProperty("Range", range);
                }
                c.getResponseCode();
                return c;
            } catch (IOException e) {
                // next attempt
            }
        }
        return null;
    }

    private static void copyHeader(HttpURLConnection from, HttpExchange to, String name) {
        String value = from.getHeaderField(name);
        if (value != null) {
            to.getResponseHeaders().set(name, value);
        }
    }

    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
