package com.sylavia.lily;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.galsalor.classinsdk.ClassInSdkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

/**
 * The app's Glide module, named in the manifest (Glide's manifest discovery; the app has no
 * annotation processor for Glide): hands the classroom SDK Glide's registry, so its picture
 * addresses (EEOImageUrl) load through the SDK's OkHttp client.
 */
public class LilyGlideModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        ClassInSdkManager.registerGlideComponents(registry);
    }
}
