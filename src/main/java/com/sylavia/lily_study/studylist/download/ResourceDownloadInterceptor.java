/*
 * Reports download progress for OkHttp responses. The interceptor lets the request run, signals
 * the start, and then swaps in a response body whose source counts bytes as the consumer reads
 * them. Progress is bytes read so far over the declared length, and end of stream fires the finish
 * callback. Every callback therefore runs on whichever thread reads the body.
 */
package com.sylavia.lily_study.studylist.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度拦截器: 包装响应体, 读取时按已读字节/总长度回调进度(0-100)
 */
public class ResourceDownloadInterceptor implements Interceptor {

    private final ResourceDownloadListener listener;

    public ResourceDownloadInterceptor(ResourceDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // proceed returns once the response headers arrive, so onStartDownload fires before any
        // body bytes are read.
        Response response = chain.proceed(chain.request());
        if (listener != null) {
            listener.onStartDownload();
        }
        // The original body is not read here; the wrapper pulls from it lazily as the caller
        // consumes the stream.
        return response.newBuilder()
                .body(new DownloadResponseBody(response.body(), listener))
                .build();
    }

    private static class DownloadResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ResourceDownloadListener listener;
        private BufferedSource bufferedSource;

        DownloadResponseBody(ResponseBody responseBody, ResourceDownloadListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is created once and cached, so repeated source() calls share one
            // running byte count instead of restarting at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    if (listener == null) {
                        return bytesRead;
                    }
                    // -1 marks end of stream. The finish callback fires on every read that hits
                    // the end, so it fires more than once if the reader keeps reading.
                    if (bytesRead == -1) {
                        listener.onFinishDownload();
                        return bytesRead;
                    }
                    totalBytesRead += bytesRead;
                    long total = responseBody.contentLength();
                    // An unknown length (-1) or an empty body reports no progress, only finish.
                    // For example, 2,500 of 10,000 bytes gives 2500*100/10000 = 25. Because the
                    // multiplication happens in long, large files do not overflow.
                    if (total > 0) {
                        listener.onProgress((int) (totalBytesRead * 100 / total));
                    }
                    return bytesRead;
                }
            };
        }
    }
}
