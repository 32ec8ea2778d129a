/*
 * Wraps one chunk of recorded audio bytes so it can pass to a ScreenRecoderListener in another
 * process.
 */
package com.galsalor.screenrecoder.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录屏输出的一段数据(AIDL parcelable)
 */
public class AudioRecoderInfo implements Parcelable {
    public byte[] bytes;

    public AudioRecoderInfo() {
    }

    protected AudioRecoderInfo(Parcel in) {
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

    public static final Creator<AudioRecoderInfo> CREATOR = new Creator<AudioRecoderInfo>() {
        @Override
        public AudioRecoderInfo createFromParcel(Parcel in) {
            return new AudioRecoderInfo(in);
        }

        @Override
        public AudioRecoderInfo[] newArray(int size) {
            return new AudioRecoderInfo[size];
        }
    };
}
