/*
 * Records PCM audio on a background thread from the microphone, from captured device playback, or
 * from both mixed into one stream. Call init and setOnAudioCallBack before startRecoder, which
 * launches the thread. stopRecoder clears the running flag and waits for the loop to end. The
 * thread creates its AudioRecord objects when it starts, and stops and releases them when the loop
 * exits or fails.
 */
package com.galsalor.screenrecoder.codec.recoder.audio

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Build
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

/**
 * 录音: 在自己的线程里读 PCM, 每段交给 OnAudioCallBack
 * type 1 麦克风, 2 设备播放的声音(Android 10 起, 需要 projection; 没有时录麦克风), 3 两者叠加
 */
class AudioRecoder(private val type: Int) : IAudioRecoder {

    val logger: Logger = LoggerFactory.getLogger(javaClass)

    private var projection: MediaProjection? = null
    private var sampleRate = 44100
    private var channels = AudioFormat.CHANNEL_IN_MONO
    private var encoding = AudioFormat.ENCODING_PCM_16BIT
    private var callBack: OnAudioCallBack? = null

    @Volatile
    private var running = false
    private var thread: Thread? = null

    override fun init(projection: MediaProjection?, sampleRate: Int, channels: Int, encoding: Int) {
        this.projection = projection
        // 0 为未设置: 用 AudioParams 的默认值
        if (sampleRate > 0) this.sampleRate = sampleRate
        if (channels != 0) this.channels = channels
        if (encoding != 0) this.encoding = encoding
    }

    override fun setOnAudioCallBack(onAudioCallBack: OnAudioCallBack) {
        callBack = onAudioCallBack
    }

    override fun startRecoder() {
        if (running) return
        running = true
        thread = Thread({ record() }, "audio-recoder").apply { start() }
    }

    override fun stopRecoder() {
        running = false
        // Waits at most one second; the loop checks running only between reads.
        thread?.join(1000)
        thread = null
    }

    @SuppressLint("MissingPermission")
    private fun createRecord(deviceSound: Boolean, bufferSize: Int): AudioRecord {
        val format = AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channels).setEncoding(encoding).build()
        val builder = AudioRecord.Builder().setAudioFormat(format).setBufferSizeInBytes(bufferSize)
        val current = projection
        // Playback capture needs both a projection and API 29 or later; if either is missing, the
        // record uses the microphone.
        if (deviceSound && current != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAudioPlaybackCaptureConfig(AudioPlaybackCaptureConfiguration.Builder(current)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .build())
        } else {
            builder.setAudioSource(MediaRecorder.AudioSource.MIC)
        }
        return builder.build()
    }

    private fun record() {
        val minSize = AudioRecord.getMinBufferSize(sampleRate, channels, encoding)
        // 每段 20ms 的 16 位 PCM
        val chunk = maxOf(sampleRate / 50 * 2, 320)
        // getMinBufferSize reports errors as negative numbers, so those lose to the two-chunk size
        // here.
        val bufferSize = maxOf(minSize, chunk * 2)
        val records = ArrayList<AudioRecord>()
        try {
            // Any type other than 1 adds a device-sound record, and any type other than 2 adds a
            // microphone record, so type 3 reads both.
            if (type != 1) records.add(createRecord(true, bufferSize))
            if (type != 2) records.add(createRecord(false, bufferSize))
            records.forEach { it.startRecording() }
            val mixed = ByteArray(chunk)
            val read = ByteArray(chunk)
            while (running) {
                // Clearing mixed each pass lets the first record's samples pass through unchanged
                // (0 + b), with the second added on top.
                mixed.fill(0)
                var length = 0
                for (record in records) {
                    val n = record.read(read, 0, chunk)
                    if (n <= 0) continue
                    // 两路时按 16 位小端样本相加(限幅)
                    var i = 0
                    while (i + 1 < n) {
                        // The low byte is masked to 0–255 while the high byte keeps its sign,
                        // giving the signed 16-bit sample; bytes 0x00, 0xFF give -256.
                        val a = (mixed[i].toInt() and 0xFF) or (mixed[i + 1].toInt() shl 8)
                        val b = (read[i].toInt() and 0xFF) or (read[i + 1].toInt() shl 8)
                        // 30000 + 10000 becomes 32767 here instead of wrapping to a negative
                        // sample.
                        val sum = (a + b).coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
                        mixed[i] = sum.toByte()
                        mixed[i + 1] = (sum shr 8).toByte()
                        i += 2
                    }
                    length = maxOf(length, n)
                }
                if (length > 0) {
                    // The chunk spans the longest read of this pass and is copied, so the callback
                    // may keep it while mixed is reused.
                    callBack?.onAudioInfo(mixed.copyOf(length))
                } else {
                    Thread.sleep(20)
                }
            }
        } catch (e: Exception) {
            logger.error("audio record failed: $e")
        } finally {
            records.forEach {
                try {
                    // stop throws if the record never started, so the exception is caught and
                    // release still runs.
                    it.stop()
                } catch (e: IllegalStateException) {
                }
                it.release()
            }
        }
    }
}
