/*
 * Static JNI entry points into nativeAudio-lib, loaded when the class initializes. init configures
 * the encoder, encode and flush write into the caller's mp3buf, and close ends it.
 */
package com.galsalor.audiotoolkit;

/**
 * MP3 编码(LAME)的 JNI 入口, 实现在 nativeAudio-lib
 */
public final class LameUtil {

    static {
        System.loadLibrary("nativeAudio-lib");
    }

    private LameUtil() {
    }

    public static native void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality);

    public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();
}
