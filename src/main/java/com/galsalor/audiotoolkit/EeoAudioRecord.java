package com.galsalor.audiotoolkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;

import cn.galsalor.classin.logger.EOLogger;

/**
 * Java 录音: AudioRecord 每 10ms 读一帧 16 位 PCM, 交给 native 处理句柄(音量回调, 语音/留言录制)
 */
class EeoAudioRecord {

    private static final String TAG = "EeoAudioRecord";

    static {
        System.loadLibrary("nativeAudio-lib");
    }

    private final Context context;
    private AudioRecord audioRecord;
    private AcousticEchoCanceler aec;
    private AutomaticGainControl agc;
    private Thread recordThread;
    private volatile boolean keepAlive;
    private int frameBytes;
    private long processHandle;

    EeoAudioRecord(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    boolean initRecording(int sampleRate, int channels, boolean aecSupported, boolean nsSupported,
                          boolean agcSupported, long apmHandle, long callbackHandle) {
        frameBytes = sampleRate / 100 * channels * 2;
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, frameBytes * 2));
        } catch (IllegalArgumentException e) {
            EOLogger.e(TAG, e);
            return false;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            EOLogger.e(TAG, "AudioRecord is not initialized");
            audioRecord.release();
            audioRecord = null;
            return false;
        }
        if (aecSupported) {
            aec = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
        }
        if (agcSupported) {
            agc = AutomaticGainControl.create(audioRecord.getAudioSessionId());
        }
        processHandle = nativeCreateProcess(apmHandle, callbackHandle, sampleRate, channels);
        return processHandle != 0;
    }

    long getRecordProcess() {
        return processHandle;
    }

    void setAec(boolean enable) {
        if (aec != null) {
            aec.setEnabled(enable);
        }
    }

    void setAgc(boolean enable) {
        if (agc != null) {
            agc.setEnabled(enable);
        }
    }

    boolean isRecording() {
        return audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    boolean startRecording() {
        if (audioRecord == null) {
            return false;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            EOLogger.e(TAG, e);
            return false;
        }
        keepAlive = true;
        recordThread = new Thread(() -> {
            byte[] frame = new byte[frameBytes];
            long start = System.nanoTime() / 1_000_000;
            long frames = 0;
            while (keepAlive) {
                EeoAudioTrack.pace(start, ++frames);
                int read = audioRecord.read(frame, 0, frame.length);
                if (read > 0) {
                    nativeDataIsRecorded(frame, read, processHandle);
                } else if (read < 0) {
                    EOLogger.e(TAG, "AudioRecord.read failed: " + read);
                    break;
                }
            }
        }, "EeoAudioRecordThread");
        recordThread.start();
        return true;
    }

    boolean stopRecording() {
        keepAlive = false;
        if (recordThread != null) {
            try {
                recordThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        if (aec != null) {
            aec.release();
            aec = null;
        }
        if (agc != null) {
            agc.release();
            agc = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (processHandle != 0) {
            nativeReleaseProcess(processHandle);
            processHandle = 0;
        }
        return true;
    }

    private native long nativeCreateProcess(long apmHandle, long callbackHandle, int sampleRate, int channels);

    private native void nativeReleaseProcess(long processHandle);

    private native void nativeDataIsRecorded(byte[] data, int length, long processHandle);
}
