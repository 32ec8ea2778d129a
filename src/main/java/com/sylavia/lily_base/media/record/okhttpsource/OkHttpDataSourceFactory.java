package com.sylavia.lily_base.media.record.okhttpsource;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.CacheControl;

/**
 * Factory ExoPlayer uses to open HTTP media through OkHttp. Every source it creates shares one
 * callFactory, so connections come from that client's pool.
 */
public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final @Nullable
    String userAgent;
    private final @Nullable
    TransferListener listener;
    private final okhttp3.Call.Factory callFactory;
    private final @Nullable
    CacheControl cacheControl;

    /**
     * @param callFactory 实际上是OkHttpClient, callFactory必须不能为空。
     * @param userAgent   If non-null, okhttp OkHttpDataSource 可用的用户代理
     */
    public OkHttpDataSourceFactory(okhttp3.Call.Factory callFactory, @Nullable String userAgent) {
        // All shorter constructors delegate to the four-argument one, passing null for what they
        // omit.
        this(callFactory, userAgent, /* listener= */null, /* cacheControl= */ null);
    }

    /**
     * @param callFactory  实际上是OkHttpClient, callFactory必须不能为空。
     * @param userAgent    If non-null, okhttp OkHttpDataSource 可用的用户代理。
     * @param cacheControl （可为空的）CacheControl来控制缓存数据。
     */
    public OkHttpDataSourceFactory(
            okhttp3.Call.Factory callFactory, @Nullable String userAgent, CacheControl cacheControl) {
        this(callFactory, userAgent, /* listener= */ null, cacheControl);
    }

    /**
     * @param callFactory 实际上是OkHttpClient, callFactory必须不能为空。
     * @param userAgent   If non-null, okhttp OkHttpDataSource 可用的用户代理。
     * @param listener    （可为空的）来自okhttp OkHttpDataSource 的监听器。
     */
    public OkHttpDataSourceFactory(
            okhttp3.Call.Factory callFactory,
            @Nullable String userAgent,
            @Nullable TransferListener listener) {
        this(callFactory, userAgent, listener, /* cacheControl= */ null);
    }


    /**
     * @param callFactory  实际上是OkHttpClient, callFactory必须不能为空。
     * @param userAgent    If non-null, okhttp OkHttpDataSource 可用的用户代理。
     * @param listener     （可为空的）来自okhttp OkHttpDataSource 的监听器。
     * @param cacheControl （可为空的）CacheControl来控制缓存数据。
     */
    public OkHttpDataSourceFactory(
            okhttp3.Call.Factory callFactory,
            @Nullable String userAgent,
            @Nullable TransferListener listener,
            @Nullable CacheControl cacheControl) {
        // callFactory is stored unchecked and must be non-null. userAgent, listener and
        // cacheControl may be null.
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
        this.cacheControl = cacheControl;
    }

    @Override
    protected OkHttpDataSource createDataSourceInternal(
            HttpDataSource.RequestProperties defaultRequestProperties) {
        // defaultRequestProperties are the factory-wide headers kept by BaseFactory, handed to
        // each new source.
        OkHttpDataSource dataSource =
                new OkHttpDataSource(callFactory, userAgent, cacheControl, defaultRequestProperties);
        // Attached to each created source separately. A null listener is skipped.
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }
}
