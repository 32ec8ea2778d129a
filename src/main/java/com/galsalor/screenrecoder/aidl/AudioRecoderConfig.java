/*
 * Carries the audio settings of a recording across a binder call, written and read as four ints in
 * one fixed order.
 */
package com.galsalor.screenrecoder.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录屏音频配置(AIDL parcelable); audioType 1 麦克风, 2 设备声音, 3 两者
 */
public class AudioRecoderConfig implements Parcelable {
    public int audioType;
    public int sampleRate;
    public int channels;
    public int encoding;

    public AudioRecoderConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * must change both, or every later value shifts.
     */
    protected AudioRecoderConfig(Parcel in) {
        audioType = in.readInt();
        sampleRate = in.readInt();
        channels = in.readInt();
        encoding = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audioType);
        dest.writeInt(sampleRate);
        dest.writeInt(channels);
        dest.writeInt(encoding);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * IScreenRecoderAPI.Stub uses CREATOR to rebuild the object after reading the presence flag.
     */
    public static final Creator<AudioRecoderConfig> CREATOR = new Creator<AudioRecoderConfig>() {
        @Override
        public AudioRecoderConfig createFromParcel(Parcel in) {
            return new AudioRecoderConfig(in);
        }

        @Override
        public AudioRecoderConfig[] newArray(int size) {
            return new AudioRecoderConfig[size];
        }
    };
}
