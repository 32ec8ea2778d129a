/*
 * Joins several mp4 files into one by copying their compressed samples through MediaExtractor into
 * a single MediaMuxer, without re-encoding.
 */
package com.galsalor.screenrecoder.codec.recoder.muxer

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.nio.ByteBuffer

/**
 * mp4 片段合并
 */
object Mp4ParseUtil {

    /**
     * 把 list 中的 mp4 片段按顺序接成一个文件 path(每条轨道的时间戳接在上一段之后)
     */
    @JvmStatic
    fun appendMp4List(list: ArrayList<String>, path: String) {
        if (list.isEmpty()) return
        val muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // mime -> 输出轨道
        val tracks = HashMap<String, Int>()
        // Per mime, the time added to the next file's samples so they follow the previous file's.
        val offsets = HashMap<String, Long>()
        val buffer = ByteBuffer.allocate(1024 * 1024)
        val info = MediaCodec.BufferInfo()
        var started = false
        try {
            for (file in list) {
                val extractor = MediaExtractor()
                try {
                extractor.setDataSource(file)
                val mimes = ArrayList<String>()
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                    // Output tracks come only from the first file, because the muxer takes no new
                    // tracks after start. A later file's track is selected only if its mime
                    // already has an output track.
                    if (!started && !tracks.containsKey(mime)) tracks[mime] = muxer.addTrack(format)
                    if (tracks.containsKey(mime)) extractor.selectTrack(i)
                    mimes.add(mime)
                }
                if (!started) {
                    muxer.start()
                    started = true
                }
                val last = HashMap<String, Long>()
                while (true) {
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0) break
                    // mimes is filled in the extractor's track order, so the sample's track index
                    // finds its mime.
                    val mime = mimes[extractor.sampleTrackIndex]
                    val time = extractor.sampleTime + (offsets[mime] ?: 0L)
                    info.set(0, size, time, extractor.sampleFlags)
                    muxer.writeSampleData(tracks[mime]!!, buffer, info)
                    last[mime] = time
                    extractor.advance()
                }
                // The next file starts just after this one's last sample: if that was at 9,960,000
                // µs, the next file's times get 9,960,001 added.
                last.forEach { (mime, time) -> offsets[mime] = time + 1 }
                } finally {
                    extractor.release()
                }
            }
        } finally {
            // The muxer is stopped only if it started, which it does not if the first file fails
            // to open; release runs either way.
            if (started) muxer.stop()
            muxer.release()
        }
    }
}
