/* Stand-in for com.bilibili.boxing (not served): how the picker shows images. */
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);

    void displayVideo(String videoPath);
}
