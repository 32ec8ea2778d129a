/* Stand-in for com.bilibili.boxing (not served): holds the crop engine the app sets. */
package com.bilibili.boxing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;

public final class BoxingCrop {
    private static final BoxingCrop INSTANCE = new BoxingCrop();
    private IBoxingCrop crop;

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingCrop crop) {
        this.crop = crop;
    }

    /**
     * Before init this stub ignores the call and onCropFinish returns null, while the library's
     * BoxingCrop throws IllegalStateException.
     */
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption option, String path, int requestCode) {
        if (crop != null) {
            crop.onStartCrop(context, fragment, option, path, requestCode);
        }
    }

    public Uri onCropFinish(int resultCode, Intent data) {
        return crop == null ? null : crop.onCropFinish(resultCode, data);
    }
}
