/*
 * Plays an audio file by decoding it with the platform media extractor and decoder on a background
 * thread and handing the PCM output to a native player that it identifies by a numeric handle.
 * startPlay opens the file, picks the first audio track, starts the decoder and launches the
 * decode thread. The thread feeds compressed samples in, drains decoded chunks into the native
 * player, waits while the player reports too little free space, and on end of stream waits for
 * playback to finish. stopPlay only raises a volatile flag that the thread polls. Once the thread
 * exits, it releases the native handle, decoder and extractor.
 */
package com.galsalor.audiotoolkit;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import cn.galsalor.classin.logger.EOLogger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class EeoAudioFilePlayer {

    private final static String TAG = "EeoAudioFilePlayer";

    private MediaExtractor mExtractor = null;
    private MediaCodec mDecoder = null;
    private MediaCodec.BufferInfo mInfo;

    int sampleRate;
    int channelCount;


    /**
     * Running total of compressed bytes queued into the decoder.
     */
    private long bytesFed = 0L;
    /**
     * Set when the first decoded buffer has created the native player; cleared when that player is
     * released.
     */
    private boolean outputReady = false;
    private boolean inputEnded = false; //Flag of end of input.
    private volatile boolean stopRequested = false; //Flag of stop request.
    private ByteBuffer bus_buf = null;
    /**
     * Zero means no native player exists, so getCurrentPos returns 0 and teardown skips the native
     * release.
     */
    private long nativePlayerHandle = 0L;
    private int sleepCount = 0;

    private long durationUs;

    EeoAudioFilePlayer() {
    }

    /**
     * Treats the native play time as milliseconds: times 1000 gives microseconds, which is then
     * divided by durationUs. For example, 5000 ms of a 10,000,000 µs file gives 0.5.
     */
    public double getCurrentPos() {
        if (0L != nativePlayerHandle) {
            double pos = (nativeGetPlayDuration(nativePlayerHandle)) * 1000 * 1.0 / durationUs;
            // Any value above 0 that is within 0.001 of 1, or above 1, snaps to 1.0, so 0.9995 and
            // 1.02 both report as finished.
            if (pos > 0 && (1 - pos) < 0.001) {
                pos = 1.0;
            } else if (!(pos >= 0 && pos <= 1)) {
                pos = 0;
                EOLogger.e(TAG, "exception pos");
            }
            return pos;
        } else {
            return 0;
        }
    }

    public boolean startPlay(String filePath) {
        try {
            // Each track's duration overwrites this, so it ends up holding the chosen audio
            // track's duration, or the last track's if the file has no audio track.
            durationUs = 0;
            mExtractor = new MediaExtractor();
            mExtractor.setDataSource(filePath);
            for (int i = 0; i < mExtractor.getTrackCount(); i++) {
                MediaFormat format = mExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                durationUs = format.getLong(MediaFormat.KEY_DURATION);
                if (mime.startsWith("audio")) {
                    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 200 * 1024);
                    mExtractor.selectTrack(i);
                    mDecoder = MediaCodec.createDecoderByType(mime);
                    mDecoder.configure(format, null, null, 0);
                    break;
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // A null decoder means no audio track was found or opening failed; the extractor is
        // released so nothing is left open.
        if (mDecoder == null) {
            EOLogger.e(TAG, "fail to create mediaDecode");
            if (mExtractor != null) {
                mExtractor.release();
                mExtractor = null;
            }
            return false;
        }

        if (durationUs <= 0) {
            EOLogger.e(TAG, "file duraion is 0");
            mDecoder.release();
            mDecoder = null;
            mExtractor.release();
            mExtractor = null;
            return false;
        } else {
            EOLogger.i(TAG, "file duration is " + durationUs);
        }
        // The decoder must be started before the thread dequeues buffers, and the flags are reset
        // so a previous stop does not end this run at once.
        mDecoder.start();
        mInfo = new MediaCodec.BufferInfo();
        inputEnded = false;
        stopRequested = false;

        // Returns as soon as the thread is launched; failures after this point are not reported to
        // the caller.
        new Thread(new DecodeRunnable()).start();

        return true;
    }

    /**
     * The decode thread sees the flag at its next check, so teardown happens asynchronously.
     */
    public boolean stopPlay() {
        EOLogger.i(TAG, "stop player file:");
        stopRequested = true;
        return true;
    }


    private class DecodeRunnable implements Runnable {


        @Override
        public void run() {

            // treat media input part.
            boolean eosQueued = false;
            while (!inputEnded && !stopRequested) {
                // Once end of stream has been queued, no more input buffers are requested, and the
                // loop only drains output.
                int inIndex = eosQueued ? -1 : mDecoder.dequeueInputBuffer(100);

                if (inIndex >= 0) {
                    ByteBuffer buffer = mDecoder.getInputBuffer(inIndex);
                    ((Buffer) buffer).clear();
                    int sampleSize = mExtractor.readSampleData(buffer, 0);
                    if (sampleSize >= 0) {
                        mDecoder.queueInputBuffer(inIndex,
                                0, sampleSize,
                                0, 0);
                        mExtractor.advance();
                        bytesFed += sampleSize;
                    } else {
                        // An empty buffer flagged end-of-stream tells the decoder that no input
                        // remains, so it can flush its final output.
                        mDecoder.queueInputBuffer(inIndex, 0, 0, 0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        eosQueued = true;
                    }
                } else {
                    // No input buffer is free yet; try again on the next pass.
                }

                // Backpressure: when the native player has no room for a chunk the size of the
                // last one, the thread sleeps 300 ms before pulling more output.
                if (!stopRequested && outputReady && !nativeIsHaveEnoughSpace(mInfo.size, nativePlayerHandle)) {
                    try {
                        Thread.sleep(300);
                        sleepCount++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                int outIndex = mDecoder.dequeueOutputBuffer(
                        mInfo, 100);
                // Checks the flags held in mInfo; the loop ends when they carry end-of-stream.
                if ((mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    EOLogger.i(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                    inputEnded = true;
                    break;
                }
                while (!stopRequested && outIndex >= 0) {

                    ByteBuffer temp = mDecoder.getOutputBuffer(outIndex);

                    // The first decoded buffer gives the output sample rate and channel count that
                    // the native player is created with.
                    if (!outputReady) {
                        MediaFormat format = mDecoder.getOutputFormat(outIndex);
                        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        nativePlayerHandle =
                                nativeIntRes(sampleRate, channelCount);
                        outputReady = true;
                    }

                    if (bus_buf != null) {
                        int bufCapacity = bus_buf.capacity();
                        int pcmLen = mInfo.size;

                    }

                    // If space is still short, this chunk is released to the decoder without being
                    // stored.
                    if (nativeIsHaveEnoughSpace(mInfo.size, nativePlayerHandle)) {
                        nativeStorePcmData(temp, mInfo.size, nativePlayerHandle);
                    }

                    ((Buffer) temp).clear();
                    mDecoder.releaseOutputBuffer(outIndex, false);
                    // Later dequeues wait up to 10 ms (10000 µs), compared with 100 µs for the
                    // first one.
                    outIndex = mDecoder.dequeueOutputBuffer(
                            mInfo, 10000);
                }
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outputFormat = mDecoder.getOutputFormat();
                    EOLogger.e(TAG, "outputFormat sample rate: " + outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) +
                            "channels:" + outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    EOLogger.e(TAG, "MediaCodec.INFO_TRY_AGAIN_LATER");
                }
            }

            EOLogger.i(TAG, "vm file coded finished:" + inputEnded + ",nativeFilePlayer\uff1a" + nativePlayerHandle);
            if (inputEnded && 0 != nativePlayerHandle) {
                nativeDecodeFinished(nativePlayerHandle);
                // The poll limit is one 100 ms sleep per tenth of a second of audio, plus 5; a 30
                // s file allows 305 polls, about 30.5 s.
                for (int i = 0; i < (durationUs / 100000 + 5) && !stopRequested; i++) {

                    if (nativePlayFinished(nativePlayerHandle)) {
                        EOLogger.i(TAG, "vm file is finished normally:" + i);
                        break;
                    } else {

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            // The manager is notified on every exit path, whether the run ended at end of stream
            // or on stop.
            EeoAudioManager.getInstance(null).notfiyFilePlayerFinished();
            if (0 != nativePlayerHandle) {
                // The field is cleared before the native release so getCurrentPos stops using the
                // handle before it becomes invalid.
                long handle = nativePlayerHandle;
                nativePlayerHandle = 0L;
                outputReady = false;
                nativeReleaseRes(handle);
            }
            if (mDecoder != null) {
                mDecoder.stop();
                mDecoder.release();
                mDecoder = null;
            }
            if (mExtractor != null) {
                mExtractor.release();
                mExtractor = null;
            }

        }
    }

    private native long nativeIntRes(int sampleRate, int channelCount);

    private native boolean nativeReleaseRes(long nativeHandle);

    private native boolean nativeStorePcmData(ByteBuffer directBuf, int length, long nativeHandle);

    private native long nativeGetPlayDuration(long nativeHandle);

    private native boolean nativeIsHaveEnoughSpace(int needSpace, long nativeHandle);

    private native boolean nativeDecodeFinished(long nativeHandle);

    private native boolean nativePlayFinished(long nativeHandle);
}
