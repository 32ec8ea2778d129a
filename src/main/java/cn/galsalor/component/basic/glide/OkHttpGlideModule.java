/*
 * Hooks into Glide so that an EEOImageUrl is fetched as an InputStream by OkHttpUrlLoader over the
 * client from NetUtils, replacing loaders registered for that model and data pair.
 */
package cn.galsalor.component.basic.glide;

import android.content.Context;

import cn.galsalor.utils.NetUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

public final class OkHttpGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(
            Context context,
            Glide glide,
            Registry registry
    ) {
        registry.replace(EEOImageUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(NetUtils.getHttpClient()));
    }

}
