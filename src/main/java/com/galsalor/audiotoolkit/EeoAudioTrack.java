/*
 * Plays 16-bit PCM by pulling 10 ms frames from native code and writing them to an AudioTrack on
 * the voice-call stream. initPlayout sizes the frame and builds the track. startPlayout starts
 * playback and a thread that loops pace, nativeGetPlayoutData and write. stopPlayout clears
 * keepAlive, waits for that thread and releases the track. The apmHandle stored by initPlayout
 * goes unchanged to every native read, and startPlayout returns false until initPlayout has
 * succeeded.
 */
package com.galsalor.audiotoolkit;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import cn.galsalor.classin.logger.EOLogger;

/**
 * Java 播放: 每 10ms 从 native 混音缓冲取一帧 16 位 PCM 写入 AudioTrack
 */
class EeoAudioTrack {

    private static final String TAG = "EeoAudioTrack";

    static {
        System.loadLibrary("nativeAudio-lib");
    }

    private final Context context;
    private AudioTrack audioTrack;
    private Thread playThread;
    /**
     * Written by the caller in stopPlayout and read by the play thread each loop, so it is
     * volatile to make the stop visible there.
     */
    private volatile boolean keepAlive;
    private int frameBytes;
    private long apmHandle;

    EeoAudioTrack(Context context) {
        this.context = context;
    }

    boolean initPlayout(int sampleRate, int channels, long apmHandle) {
        this.apmHandle = apmHandle;
        // One 10 ms frame of 16-bit samples, e.g. 16000 Hz mono gives 160 * 1 * 2 = 320 bytes, and
        // 44100 Hz stereo gives 441 * 2 * 2 = 1764.
        frameBytes = sampleRate / 100 * channels * 2;
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // The buffer holds at least two frames, even when getMinBufferSize reports less.
            audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, frameBytes * 2), AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            EOLogger.e(TAG, e);
            return false;
        }
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            EOLogger.e(TAG, "AudioTrack is not initialized");
            audioTrack.release();
            audioTrack = null;
            return false;
        }
        return true;
    }

    boolean startPlayout() {
        if (audioTrack == null) {
            return false;
        }
        try {
            audioTrack.play();
        } catch (IllegalStateException e) {
            EOLogger.e(TAG, e);
            return false;
        }
        keepAlive = true;
        playThread = new Thread(() -> {
            byte[] frame = new byte[frameBytes];
            long start = System.nanoTime() / 1_000_000;
            long frames = 0;
            while (keepAlive) {
                pace(start, ++frames);
                int got = nativeGetPlayoutData(frame, frame.length, apmHandle);
                // A zero or negative count means no data, so a silent frame is written and the
                // timing keeps going.
                if (got <= 0) {
                    java.util.Arrays.fill(frame, (byte) 0);
                }
                // 阻塞写入, 以 AudioTrack 的消耗速度为节拍
                if (audioTrack.write(frame, 0, frame.length) < 0) {
                    break;
                }
            }
        }, "EeoAudioTrackThread");
        playThread.start();
        return true;
    }

    // 每帧 10ms: 写入不阻塞时按时钟等到该帧的时刻
    static void pace(long start, long frames) {
        // Frame n is due at start + n * 10 ms. For frame 3, if 25 ms have passed, it sleeps 5 ms.
        // When it is late it does not sleep, so it catches up.
        long wait = start + frames * 10 - System.nanoTime() / 1_000_000;
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    boolean stopPlayout() {
        keepAlive = false;
        if (playThread != null) {
            try {
                // Waits at most 2 s for the loop to see keepAlive false before the track is
                // stopped and released.
                playThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            playThread = null;
        }
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException ignored) {
            }
            audioTrack.release();
            audioTrack = null;
        }
        return true;
    }

    private native int nativeGetPlayoutData(byte[] buffer, int length, long apmHandle);
}
