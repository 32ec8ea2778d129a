/*
 * Carries the video settings of a recording across a binder call: seven ints in a fixed order,
 * followed by the output file path.
 */
package com.galsalor.screenrecoder.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录屏视频配置(AIDL parcelable)
 */
public class ScreenRecoderConfig implements Parcelable {
    public int codecType;
    public int width;
    public int height;
    public int dpi;
    public int framebit;
    public int framerate;
    public int video_fps;
    public String filePath;

    public ScreenRecoderConfig() {
    }

    /**
     * Must read in the same order as writeToParcel, ints first and filePath last; readString
     * returns null when a null path was written.
     */
    protected ScreenRecoderConfig(Parcel in) {
        codecType = in.readInt();
        width = in.readInt();
        height = in.readInt();
        dpi = in.readInt();
        framebit = in.readInt();
        framerate = in.readInt();
        video_fps = in.readInt();
        filePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(codecType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(dpi);
        dest.writeInt(framebit);
        dest.writeInt(framerate);
        dest.writeInt(video_fps);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * IScreenRecoderAPI.Stub uses CREATOR to rebuild the config after the presence flag; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<ScreenRecoderConfig> CREATOR = new Creator<ScreenRecoderConfig>() {
        @Override
        public ScreenRecoderConfig createFromParcel(Parcel in) {
            return new ScreenRecoderConfig(in);
        }

        @Override
        public ScreenRecoderConfig[] newArray(int size) {
            return new ScreenRecoderConfig[size];
        }
    };
}
