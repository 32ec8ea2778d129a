/*
 * Stand-in for com.bilibili.boxing (not served): a picked image.
 */
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    private String mMimeType;

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    protected ImageMedia(Parcel in) {
        super(in);
        mMimeType = in.readString();
    }

    public String getMimeType() { return mMimeType; }
    public void setMimeType(String mimeType) { mMimeType = mimeType; }
    public String getThumbnailPath() { return mPath; }
    public boolean isGif() { return "image/gif".equals(mMimeType); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mMimeType);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override public ImageMedia createFromParcel(Parcel in) { return new ImageMedia(in); }
        @Override public ImageMedia[] newArray(int size) { return new ImageMedia[size]; }
    };
}
