/*
 * Stand-in for com.bilibili.boxing (not served): what to pick (mode, count, camera entry, gif).
 */
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxingConfig implements Parcelable {
    public enum Mode { SINGLE_IMG, MULTI_IMG, VIDEO }

    private final Mode mode;
    private int maxCount = 1;
    private int cameraRes;
    private boolean needCamera;
    private boolean needGif;
    private int orientation;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
        if (mode == Mode.MULTI_IMG) {
            maxCount = 9;
        }
    }

    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        this.needCamera = true;
        return this;
    }

    public BoxingConfig needGif() {
        this.needGif = true;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        if (count > 0) {
            this.maxCount = count;
        }
        return this;
    }

    public BoxingConfig setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public Mode getMode() { return mode; }
    public int getMaxCount() { return mode == Mode.SINGLE_IMG ? 1 : maxCount; }
    public boolean isNeedCamera() { return needCamera; }
    public int getCameraRes() { return cameraRes; }
    public boolean isNeedGif() { return needGif; }
    public int getOrientation() { return orientation; }
    public boolean isSingleImageMode() { return mode == Mode.SINGLE_IMG; }

    protected BoxingConfig(Parcel in) {
        mode = Mode.values()[in.readInt()];
        maxCount = in.readInt();
        cameraRes = in.readInt();
        needCamera = in.readInt() == 1;
        needGif = in.readInt() == 1;
        orientation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeInt(maxCount);
        dest.writeInt(cameraRes);
        dest.writeInt(needCamera ? 1 : 0);
        dest.writeInt(needGif ? 1 : 0);
        dest.writeInt(orientation);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override public BoxingConfig createFromParcel(Parcel in) { return new BoxingConfig(in); }
        @Override public BoxingConfig[] newArray(int size) { return new BoxingConfig[size]; }
    };
}
