/*
 * Glide ModelLoader that fetches EEOImageUrl models over OkHttp. The model itself is the LoadData
 * key, while the stream fetcher requests the model's getImageUrl. handles rejects models with an
 * empty getCacheKey, and Factory builds loaders that share one Call.Factory.
 */
package cn.galsalor.component.basic.glide;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * 通过 OkHttp 加载 EEOImageUrl: 缓存键为相对路径, 请求地址为静态资源 host + 路径
 */
public class OkHttpUrlLoader implements ModelLoader<EEOImageUrl, InputStream> {

    private final Call.Factory client;

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull EEOImageUrl model, int width, int height, @NonNull Options options) {
        // Because the model is passed as the LoadData key, Glide's caches use the model's own key
        // and equality, not the requested URL.
        return new LoadData<>(model, new OkHttpStreamFetcher(client, new GlideUrl(model.getImageUrl())));
    }

    // 空路径没有可请求的地址
    @Override
    public boolean handles(@NonNull EEOImageUrl model) {
        return !TextUtils.isEmpty(model.getCacheKey());
    }

    public static class Factory implements ModelLoaderFactory<EEOImageUrl, InputStream> {

        private final Call.Factory client;

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<EEOImageUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        /**
         * Nothing to release, since the Call.Factory is supplied from outside.
         */
        @Override
        public void teardown() {
        }
    }
}
