/* Stand-in for com.bilibili.boxing (not served): holds the image loader the app sets. */
package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

public final class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public IBoxingMediaLoader getLoader() {
        return loader;
    }

    /**
     * Before init both display methods do nothing here, while the library's BoxingMediaLoader
     * throws IllegalStateException.
     */
    public void displayThumbnail(ImageView img, String path, int width, int height) {
        if (loader != null) {
            loader.displayThumbnail(img, path, width, height);
        }
    }

    public void displayRaw(ImageView img, String path, int width, int height, IBoxingCallback callback) {
        if (loader != null) {
            loader.displayRaw(img, path, width, height, callback);
        }
    }
}
