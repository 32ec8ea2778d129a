/*
 * Captures the screen into a virtual display, renders it through EGLRender onto the input surface
 * of an AVC MediaCodec encoder, and hands each encoded output buffer to an OnScreenCallBack, also
 * muxing it into an MP4 file when saving is on. Setters and init must run before startRecoder,
 * because prepareEncoder reads size, rates and save path while building the encoder. innerStart
 * prepares the encoder, points a virtual display at the renderer's surface, then starts encoder
 * and renderer after a short delay. Each renderer onUpdate drains one encoded buffer, and
 * stopRecoder cancels a pending start and releases codec, muxer and display.
 */
package com.galsalor.screenrecoder.codec.recoder.screen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Environment
import android.view.Surface

import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import com.galsalor.screenrecoder.codec.glec.EGLRender
import com.galsalor.screenrecoder.codec.screen.recoder.ImageEncoder

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * <pre>
 *     @desction : MediaProjection
 * </pre>
 */
@SuppressLint("WrongConstant")
class MediaEncoder : Thread(), IScreenRecoder {

    val logger: Logger = LoggerFactory.getLogger(javaClass)

    private val tag = "MediaEncoder"

    private val mimeType = MediaFormat.MIMETYPE_VIDEO_AVC

    private var displayManager: DisplayManager? = null
    private var mediaProjection: MediaProjection? = null
    private var encoder: MediaCodec? = null
    /**
     * Track index returned by MediaMuxer.addTrack when the output format arrives;
     * writeOutputBuffer writes samples to it.
     */
    private var videoTrackIndex: Int = 0
    private var muxer: MediaMuxer? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var eglRender: EGLRender? = null
    private var inputSurface: Surface? = null

    /**
     * Presentation time of the first written buffer, subtracted from later ones so output starts
     * near zero, e.g. 5,000,000 becomes 0 and 5,050,000 becomes 50,000.
     */
    private var baseTimeUs: Long = 0

    private var context: Context? = null
    private var width: Int = 0
    private var height: Int = 0
    private var dpi: Int = 0

    private var savePath: String? = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "EEO Recordings").absolutePath
    /**
     * When false no MediaMuxer is created and encoded frames only reach the callback.
     */
    private var saveToFile = false
    private var bitRate = 2000000
    /**
     * Frame rate written to the encoder format; captureFps separately goes to EGLRender.
     */
    private var frameRate = 20
    /**
     * Key frame interval in seconds, so about one sync frame per second of video.
     */
    private val iFrameInterval = 1

    /**
     * Wait passed to dequeueOutputBuffer: 10,000 microseconds, i.e. 10 ms.
     */
    private val timeoutUs: Long = 10000

    private var captureFps = 30


    /**
     * Codec config from the output format, prepended to key frames sent to the callback; null
     * until the format-changed event.
     */
    private var spsBytes: ByteArray? = null
    private var ppsBytes: ByteArray? = null

    private var callback: OnScreenCallBack? = null
    /**
     * Shared by drainOutput and writeOutputBuffer; writeOutputBuffer rewrites its size and
     * timestamp before the muxer and callback see it.
     */
    private val bufferInfo = MediaCodec.BufferInfo()

    /**
     * Pending delayed start, kept so stopRecoder can cancel it.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Builds a surface-input format from the current size and rates, creates the save directory
     * and a timestamped file, and reports that file through onSaveFile even when saving is off;
     * the muxer is created only if saveToFile. The callback must be set first or the !! throws.
     */
    private fun prepareEncoder() {
        val format = MediaFormat.createVideoFormat(mimeType, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval)
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)
        format.setInteger(MediaFormat.KEY_COMPLEXITY, 2)
        val fileDir = File(savePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val date = Date()
        val ret = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date)
        val saveFile = File(fileDir, "Srceen-$ret.mp4")
        callback!!.onSaveFile(saveFile)
        if (saveToFile) {
            muxer = MediaMuxer(saveFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        }
        encoder = MediaCodec.createEncoderByType(mimeType)

        encoder?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        /*
         * create a virtual input surface before MediaCodec starts glencoder.
         */
        inputSurface = encoder?.createInputSurface()
        // The renderer draws onto the encoder's input surface; its decodeSurface becomes the
        // virtual display's target in innerStart.
        eglRender = EGLRender(inputSurface, width, height, captureFps)
        eglRender?.callBack = object : EGLRender.onFrameCallBack {
            override fun onCutScreen(bitmap: Bitmap) {
                callback!!.onCutScreen(bitmap)
            }

            // Each render update pulls at most one encoded buffer out of the encoder.
            override fun onUpdate() {
                drainOutput()
            }
        }
    }

    /**
     * 设置宽高
     */
    private fun setSize(width: Int, height: Int, dpi: Int) {
        this.width = width
        this.height = height
        this.dpi = dpi
    }

    /**
     * csd-0 and csd-1 are the output format's codec-specific buffers; !! throws if either is
     * missing.
     */
    private fun saveCodecConfig(format: MediaFormat) {
        spsBytes = format.getByteBuffer("csd-0")!!.array()
        ppsBytes = format.getByteBuffer("csd-1")!!.array()
    }


    private fun writeOutputBuffer(inputBuffer: ByteBuffer?) {
        var mBuffer = inputBuffer
        // Config buffers are dropped by zeroing their size, since SPS and PPS come from the output
        // format and reach the muxer through addTrack.
        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
            logger.info("ignoring BUFFER_FLAG_CODEC_CONFIG")
            bufferInfo.size = 0
        }
        if (bufferInfo.size == 0) {
            logger.info("info.size == 0, drop it.")
            mBuffer = null
        } else {
            logger.info("got buffer, info: size=" + bufferInfo.size
                    + ", presentationTimeUs=" + bufferInfo.presentationTimeUs
                    + ", offset=" + bufferInfo.offset)
        }
        if (mBuffer != null) {
            // Limits the buffer to the valid region so writeSampleData and get read only this
            // frame.
            mBuffer.position(bufferInfo.offset)
            mBuffer.limit(bufferInfo.offset + bufferInfo.size)

            if (baseTimeUs == 0L)
                baseTimeUs = bufferInfo.presentationTimeUs
            bufferInfo.presentationTimeUs -= baseTimeUs

            if (saveToFile) {
                // Relies on the muxer having been started in drainOutput's format-changed branch.
                muxer?.writeSampleData(videoTrackIndex, mBuffer, bufferInfo)
            }
            val bytes: ByteArray
            // Equality, not a bit test: only buffers whose flags are exactly the key frame flag
            // get SPS and PPS prepended. Example: a 20-byte SPS, an 8-byte PPS and a 1000-byte
            // frame give a 1028-byte array with the frame starting at 28.
            if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {// sps
                bytes = ByteArray(bufferInfo.size + spsBytes!!.size + ppsBytes!!.size)
                System.arraycopy(spsBytes!!, 0, bytes, 0, spsBytes!!.size)
                System.arraycopy(ppsBytes!!, 0, bytes, spsBytes!!.size, ppsBytes!!.size)
                mBuffer.get(bytes, spsBytes!!.size + ppsBytes!!.size, bufferInfo.size)
            } else {
                bytes = ByteArray(bufferInfo.size)
                mBuffer.get(bytes, 0, bufferInfo.size)
            }
            callback!!.onScreenInfo(bytes)
        }
    }

    /**
     * Waits 150 ms, then starts encoder and renderer in onComplete; errors are ignored, and
     * disposing the stored subscription before then prevents both starts.
     */
    private fun startAfterDelay() {
        Observable.timer(150, TimeUnit.MILLISECONDS).subscribe(object : Observer<Long> {
            override fun onComplete() {
                encoder!!.start()
                eglRender!!.start()
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(t: Long) {
            }

            override fun onSubscribe(d: Disposable) {
                timerDisposable = d
            }
        })
    }

    /**
     * encoderOutputBuffer
     */
    private fun drainOutput() {
        // Below API 21 output buffers come from this array indexed by status; from 21
        // getOutputBuffer is used.
        var buffers: Array<ByteBuffer>? = null
        if (Build.VERSION.SDK_INT < 21) {
            buffers = encoder!!.outputBuffers
        }
        // Dequeues at most one buffer per call; negative statuses are info codes handled below.
        var status = encoder!!.dequeueOutputBuffer(bufferInfo, timeoutUs)

        when (status) {
            MediaCodec.INFO_TRY_AGAIN_LATER -> {
            }
            // Arrives before the first data buffer: SPS and PPS are saved, then the track is added
            // and the muxer started, which must happen before any writeSampleData.
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                handleFormatChanged()
                if (saveToFile && muxer != null) {
                    val format = encoder!!.outputFormat
                    videoTrackIndex = muxer!!.addTrack(format)
                    muxer!!.start()
                }
            }
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {

            }
            else -> {
                if (status < 0) {
                } else {
                    var buffer: ByteBuffer? = null
                    if (Build.VERSION.SDK_INT < 21) {
                        buffer = buffers!![status]
                    } else {
                        buffer = encoder!!.getOutputBuffer(status)
                    }
                    writeOutputBuffer(buffer)
                    // The buffer goes back to the codec after copying; otherwise the encoder runs
                    // out of output buffers.
                    encoder!!.releaseOutputBuffer(status, false)
                }
            }
        }
    }

    private fun handleFormatChanged() {
        val format = encoder!!.outputFormat
        logger.info("output format changed.\n new format: " + format)
        saveCodecConfig(format)
        logger.info("started media muxer, videoIndex=${videoTrackIndex}")
    }

    override fun init(projection: MediaProjection?, displayManager: DisplayManager?, screen_width: Int, screen_height: Int, screen_dpi: Int) {
        mediaProjection = projection
        this.displayManager = displayManager
        setSize(screen_width, screen_height, screen_dpi)
    }

    /**
     * With a MediaProjection the display comes from it, otherwise from DisplayManager; both feed
     * the renderer's decodeSurface. Any exception is passed to callback.onError.
     */
    fun innerStart() {
        try {
            prepareEncoder()
            if(mediaProjection!=null){
                virtualDisplay = mediaProjection!!.createVirtualDisplay("screen", width, height, dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, eglRender!!.decodeSurface, null, null)
            }else {
                val displayManger = displayManager!!
                virtualDisplay = displayManger.createVirtualDisplay("screen", width, height, dpi,
                        eglRender!!.decodeSurface,DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC)
            }
            startAfterDelay()
        } catch (e: Exception) {
            e.printStackTrace()
            callback!!.onError(e)
        }
    }

    fun logDebug(msg: String) {
        if (ImageEncoder.logSwitch) {
            logger.info(msg)
        }
    }

    override fun pauseRecoder(status: Boolean) {

    }

    /**
     * muxer.stop throws IllegalStateException when the muxer never started, which is caught so
     * release continues. virtualDisplay is released but left non-null, so a later startRecoder
     * calls innerStart directly.
     */
    fun release() {
        encoder?.stop()
        encoder?.release()
        encoder = null
        try {
            muxer?.stop()
        } catch (e: IllegalStateException) {
            logger.info("muxer was not started, releasing it")
        }
        muxer?.release()
        muxer = null
        virtualDisplay?.release()
    }

    /**
     * Thread entry point: the whole setup runs on this thread.
     */
    override fun run() {
        super.run()
        innerStart()
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun setOnScreenCallBack(onScreenCallBack: OnScreenCallBack?) {
        callback = onScreenCallBack
    }

    override fun setSaveFilePath(path: String?, status: Boolean) {
        savePath = path
        saveToFile = status
    }

    override fun setVideoBit(bit: Int) {
        bitRate = bit
    }

    override fun setVideoFPS(fps: Int) {
        captureFps = fps
    }

    override fun setVideoFrameRate(rate: Int) {
        frameRate = rate
    }

    /**
     * A Thread can be started only once, so once a display exists the setup runs directly on the
     * caller's thread.
     */
    override fun startRecoder() {
        if (virtualDisplay == null) {
            start()
        } else
            innerStart()
    }

    /**
     * The delayed start is disposed first so it cannot start a codec that is about to be released.
     */
    override fun stopRecoder() {
        logger.info("stopScreen")
        timerDisposable?.dispose()
        eglRender?.stop()
        release()
    }
}
