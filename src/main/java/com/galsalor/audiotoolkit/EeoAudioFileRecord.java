/*
 * Records audio to an MP3 file by encoding fixed frames of 320 16-bit samples through LameUtil and
 * writing the result to a buffered file stream. A direct byte buffer is shared with a native
 * player through start, and each encodePcmData call encodes whatever that buffer currently holds.
 * The calls go in order: initAudioFileRecord, then start, then encodePcmData for each frame, and
 * stop at the end.
 */
package com.galsalor.audiotoolkit;

import cn.galsalor.classin.logger.EOLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EeoAudioFileRecord {

    private int sampleRate = 16000;

    private short[] pcmSamples;

    private byte[] mp3Buffer;

    private FileOutputStream outputStream;
    private BufferedOutputStream bufferedOutput;
    long nativeHandle = 0L;

    private ByteBuffer pcmByteBuffer = null;

    /**
     * 320 samples of two bytes each fill the 640-byte direct buffer; at 16000 Hz mono that is 20
     * ms per frame.
     */
    EeoAudioFileRecord() {
        pcmSamples = new short[320];
        mp3Buffer = new byte[8800];
        pcmByteBuffer = ByteBuffer.allocateDirect(2 * 320);
    }

    public boolean encodePcmData() {
        ((Buffer) pcmByteBuffer).rewind();
        pcmByteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcmSamples);
        // The same mono array is passed as both channel inputs.
        int curBytes = LameUtil.encode(pcmSamples, pcmSamples, 320, mp3Buffer);
        // A count of zero or less writes nothing but still returns true; false comes only from a
        // failed write.
        if (curBytes > 0) {
            try {
                bufferedOutput.write(mp3Buffer, 0, curBytes);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * This returns false when the file cannot be opened.
     */
    public boolean initAudioFileRecord(String fileName) {
        // The encoder is set up before the file opens, so it stays initialized even when opening
        // fails.
        LameUtil.init(16000, 1, sampleRate, 16, 7);
        try {
            File file = new File(fileName);
            outputStream = new FileOutputStream(file);
            bufferedOutput = new BufferedOutputStream(outputStream);
        } catch (IOException fe) {
            fe.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean start(long nativePlayer) {
        nativeHandle = nativePlayer;
        // Passes the direct buffer and sample rate to the native side, which is expected to fill
        // the buffer before each encodePcmData call.
        nativeFilePlayerDirectBufferAddress(pcmByteBuffer, nativePlayer, sampleRate);
        return true;
    }


    private boolean flushAndClose() {
        // Gets the encoder's remaining buffered bytes before the stream is closed.
        int resultLength = LameUtil.flush(mp3Buffer);
            try {
                if (bufferedOutput != null) {
                    if (resultLength > 0) {
                        bufferedOutput.write(mp3Buffer, 0, resultLength);
                    }
                    bufferedOutput.flush();
                }

            } catch (IOException iops) {
                iops.printStackTrace();
            } finally {

                if (bufferedOutput != null) {
                    try {
                        bufferedOutput.close();
                    } catch (IOException iors) {
                        iors.printStackTrace();
                    }
                }
                bufferedOutput = null;
                LameUtil.close();
                EOLogger.i("EeoAudioFileRecord", "end vm recording");
            }

        return true;
    }

    public boolean stop() {
        EOLogger.i("EeoAudioFileRecord", "stop vm recording");
        // The native side is told to stop first, and then the encoder tail is flushed.
        nativeFilePlayerStopVM(nativeHandle);
        flushAndClose();
        try {
            // Closing the buffered stream above already closed this stream, and closing a
            // FileOutputStream twice has no effect.
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException stops) {
            stops.printStackTrace();
        } finally {
            outputStream = null;
        }
        return true;
    }

    private native void nativeFilePlayerDirectBufferAddress(ByteBuffer bus_buf, long nativeHandle, int sampleRate);

    private native void nativeFilePlayerStopVM(long fileRecordHandle);

}
