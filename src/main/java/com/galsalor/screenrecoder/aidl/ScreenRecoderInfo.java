/*
 * Wraps one chunk of recorded video output as a byte array so it can pass through
 * ScreenRecoderListener.onScreenRecoderInfo.
 */
package com.galsalor.screenrecoder.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录屏输出的一段数据(AIDL parcelable)
 */
public class ScreenRecoderInfo implements Parcelable {
    public byte[] bytes;

    public ScreenRecoderInfo() {
    }

    protected ScreenRecoderInfo(Parcel in) {
        // The array is read as a length followed by the bytes; a null array written by the sender
        // comes back as null.
        bytes = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScreenRecoderInfo> CREATOR = new Creator<ScreenRecoderInfo>() {
        @Override
        public ScreenRecoderInfo createFromParcel(Parcel in) {
            return new ScreenRecoderInfo(in);
        }

        @Override
        public ScreenRecoderInfo[] newArray(int size) {
            return new ScreenRecoderInfo[size];
        }
    };
}
