/*
 * Stand-in for com.bilibili.boxing (not served): one picked file (id, path, size).
 */
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMedia implements Parcelable {
    protected String mId;
    protected String mPath;
    protected long mSize;

    public BaseMedia(String id, String path) {
        this.mId = id;
        this.mPath = path;
    }

    protected BaseMedia(Parcel in) {
        mId = in.readString();
        mPath = in.readString();
        mSize = in.readLong();
    }

    public String getId() { return mId; }
    public String getPath() { return mPath; }
    public long getSize() { return mSize; }
    public void setSize(long size) { mSize = size; }
    public void setPath(String path) { mPath = path; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mPath);
        dest.writeLong(mSize);
    }

    @Override
    public int describeContents() { return 0; }
}
