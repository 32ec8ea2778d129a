package com.galsalor.audiotoolkit;

/**
 * Holds native handles for an audio-processing module and an encoder, and forwards encoded bytes
 * to a delegate. init creates the processing handle first, then builds the encoder with it.
 * encode10msData passes buffers to native code using the encoder handle, and close releases both
 * handles. Every public method is synchronized on the instance, so these calls and the handle
 * fields never overlap. init must run before encode10msData.
 */
public class EeoAudioEncoder {

    private IAudioRecordDelegate delegate = null;
    private long apmHandle = 0;
    private long resHandle = 0;
    private long encoderHandle = 0;

    static {
        // Runs once when the class initializes, so the native methods below can resolve before any
        // instance is used.
        System.loadLibrary("nativeAudio-lib");
    }

    public synchronized void close() {
        // Releases in reverse order of creation, because init built the encoder from the
        // processing handle.
        releaseNativeRes(encoderHandle);
        nativeReleaseApm(apmHandle);
    }

    public synchronized void init(int inputChannel, int outputChannel, int bitsPerSample, IAudioRecordDelegate delegate) {
        this.delegate = delegate;
        apmHandle = nativeInitApm();
        // By the native parameter names, this requests echo cancellation only, with noise
        // suppression and automatic gain control off.
        encoderHandle = intNativeRes(inputChannel, outputChannel, false, true, false, apmHandle, resHandle);
    }

    public synchronized void encode10msData(byte[] buffer) {
        nativeEncode10msData(buffer, encoderHandle);
    }

    /**
     * Always returns true. With no delegate set, the data is dropped.
     */
    public synchronized boolean processEncodedData(byte[] data) {
        if (delegate != null) {
            delegate.sendData(data);
        }
        return true;
    }

    private native long nativeInitApm();

    private native long intNativeRes(int sampleRate, int chanles
            , boolean noiseSuppression, boolean echoCancellation, boolean automaticGainControl, long apmHandle, long resHandle);

    private native boolean releaseNativeRes(long encoderHandle);

    private native void nativeReleaseApm(long apmHandle);

    private native void nativeEncode10msData(byte[] buffer, long encodeHandle);
}
