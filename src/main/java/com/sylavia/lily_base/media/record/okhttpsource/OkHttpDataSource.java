/*
 * ExoPlayer HttpDataSource that fetches media through an OkHttp Call.Factory. open builds a
 * request from the DataSpec, with merged headers, a Range header, the method and a body. It
 * executes the request synchronously, rejects non-2xx responses and works out how many bytes to
 * deliver. read then streams the response body within that limit, and close ends the transfer and
 * releases the body. The BaseDataSource transfer hooks are called in the order initializing,
 * started, transferred and ended, which drives any registered transfer listeners.
 */
package com.sylavia.lily_base.media.record.okhttpsource;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通过OkHttp读取网络媒体的ExoPlayer数据源，支持从指定位置（Range）开始读取
 */
public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

    private final Call.Factory callFactory;
    private final RequestProperties requestProperties = new RequestProperties();
    @Nullable
    private final String userAgent;
    @Nullable
    private final CacheControl cacheControl;
    @Nullable
    private final RequestProperties defaultRequestProperties;

    @Nullable
    private DataSpec dataSpec;
    @Nullable
    private Response response;
    @Nullable
    private InputStream responseByteStream;
    /**
     * Set only after a successful response, so close ends the transfer only for an open that got
     * past the response check.
     */
    private boolean opened;
    private long bytesToRead;
    private long bytesRead;

    public OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent,
                            @Nullable CacheControl cacheControl,
                            @Nullable RequestProperties defaultRequestProperties) {
        // Marks the source as network-backed for transfer listeners.
        super(/* isNetwork= */ true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.cacheControl = cacheControl;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Nullable
    @Override
    public Uri getUri() {
        // Reports the URL of the request that produced the response, which can differ from the
        // DataSpec URI after OkHttp follows redirects. Gives null before open and after close.
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        // Counters are reset before anything can fail, so a reused instance starts clean.
        this.dataSpec = dataSpec;
        bytesRead = 0;
        bytesToRead = 0;
        transferInitializing(dataSpec);

        Request request = makeRequest(dataSpec);
        Response response;
        try {
            // execute blocks the calling thread until the response headers arrive. A missing body
            // leaves the stream null, which read treats as end of input.
            response = callFactory.newCall(request).execute();
            this.response = response;
            ResponseBody body = response.body();
            responseByteStream = body == null ? null : body.byteStream();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }

        int responseCode = response.code();
        // For a non-2xx response the headers are copied before the body is closed, and they travel
        // with the code and message in InvalidResponseCodeException.
        if (!response.isSuccessful()) {
            Map<String, List<String>> headers = response.headers().toMultimap();
            closeConnectionQuietly();
            throw new InvalidResponseCodeException(responseCode, response.message(), headers, dataSpec);
        }

        //服务器不支持Range时（200），自己跳过前面的字节
        long bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        // A requested length wins. Otherwise bytesToRead is the body's Content-Length minus any
        // bytes to skip, or LENGTH_UNSET when the server gives none. Example: position 1000
        // answered with 200 and Content-Length 5000 gives bytesToSkip 1000 and bytesToRead 4000.
        // The same request answered with 206 and Content-Length 4000 skips nothing and also gives
        // 4000.
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            long contentLength = response.body() == null ? -1 : response.body().contentLength();
            bytesToRead = contentLength != -1 ? (contentLength - bytesToSkip) : C.LENGTH_UNSET;
        }

        opened = true;
        // transferStarted comes before the skip so the skipped bytes, which skipFully reports,
        // count toward the transfer.
        transferStarted(dataSpec);

        try {
            skipFully(bytesToSkip);
        } catch (IOException e) {
            closeConnectionQuietly();
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            if (readLength == 0) {
                return 0;
            }
            // With a known length, each read is capped at what remains, and the source returns end
            // of input at 0 remaining even if the server sends more.
            if (bytesToRead != C.LENGTH_UNSET) {
                long bytesRemaining = bytesToRead - bytesRead;
                if (bytesRemaining == 0) {
                    return C.RESULT_END_OF_INPUT;
                }
                readLength = (int) Math.min(readLength, bytesRemaining);
            }
            int read = responseByteStream == null ? -1 : responseByteStream.read(buffer, offset, readLength);
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesRead += read;
            bytesTransferred(read);
            return read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public void close() {
        // The flag makes a second close a no-op.
        if (opened) {
            opened = false;
            transferEnded();
            closeConnectionQuietly();
        }
    }

    private Request makeRequest(DataSpec dataSpec) throws HttpDataSourceException {
        HttpUrl url = HttpUrl.parse(dataSpec.uri.toString());
        if (url == null) {
            throw new HttpDataSourceException("Malformed URL", dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        // Later putAll calls win: constructor defaults first, then properties set on this source,
        // then the DataSpec's own headers. builder.header replaces any header with the same name.
        Map<String, String> headers = new HashMap<>();
        if (defaultRequestProperties != null) {
            headers.putAll(defaultRequestProperties.getSnapshot());
        }
        headers.putAll(requestProperties.getSnapshot());
        headers.putAll(dataSpec.httpRequestHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Range is added only when a slice is requested. Position 100 with length 50 gives
        // bytes=100-149, position 100 with no length gives bytes=100-, and position 0 with no
        // length sends no Range.
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += (dataSpec.position + dataSpec.length - 1);
            }
            builder.addHeader("Range", range);
        }
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }
        // Without FLAG_ALLOW_GZIP, identity encoding is requested so byte offsets and lengths
        // match the raw media.
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.addHeader("Accept-Encoding", "identity");
        }
        RequestBody requestBody = null;
        if (dataSpec.httpBody != null) {
            // A POST without a DataSpec body still gets an empty body, because OkHttp requires a
            // body for POST.
            requestBody = RequestBody.create(dataSpec.httpBody, (MediaType) null);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            requestBody = RequestBody.create(new byte[0], (MediaType) null);
        }
        builder.method(dataSpec.getHttpMethodString(), requestBody);
        return builder.build();
    }

    private void skipFully(long bytesToSkip) throws IOException {
        // Skipping reads and discards the stream in 4 KB chunks. Reaching end of input first
        // raises an IOException, which open turns into a TYPE_OPEN error after closing.
        byte[] skipBuffer = new byte[4096];
        while (bytesToSkip > 0 && responseByteStream != null) {
            int read = responseByteStream.read(skipBuffer, 0, (int) Math.min(bytesToSkip, skipBuffer.length));
            if (read == -1) {
                throw new IOException("end of input while skipping");
            }
            bytesToSkip -= read;
            bytesTransferred(read);
        }
    }

    /**
     * Clears both references, so after close getUri, getResponseCode and getResponseHeaders return
     * their no-response values.
     */
    private void closeConnectionQuietly() {
        if (response != null) {
            if (response.body() != null) {
                response.body().close();
            }
            response = null;
        }
        responseByteStream = null;
    }
}
