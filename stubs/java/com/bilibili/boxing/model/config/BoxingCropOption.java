/*
 * Stand-in for com.bilibili.boxing (not served): the crop settings handed to an IBoxingCrop.
 */
package com.bilibili.boxing.model.config;

import android.net.Uri;

public class BoxingCropOption {
    public Uri destination;
    public float aspectRatioX = 1;
    public float aspectRatioY = 1;
    public int maxWidth = 1080;
    public int maxHeight = 1080;
    public boolean hideBottomControls;
    public boolean freeStyleCropEnabled;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    public Uri getDestination() { return destination; }
    public float getAspectRatioX() { return aspectRatioX; }
    public float getAspectRatioY() { return aspectRatioY; }
    public int getMaxWidth() { return maxWidth; }
    public int getMaxHeight() { return maxHeight; }
    public boolean getHideBottomControls() { return hideBottomControls; }
    public boolean getFreeStyleCropEnabled() { return freeStyleCropEnabled; }
}
