/*
 * Captures the screen into a virtual display drawn by EGLRender onto an ImageReader surface, turns
 * each frame's bytes into YUV and hands them to a software AVC encoder whose output goes to the
 * OnScreenCallBack. The object is its own worker thread: init stores the projection or display
 * manager and the size, startRecoder starts the thread, and run builds a Looper whose handler
 * takes MESSAGE_START and MESSAGE_STOP. Each start rebuilds the reader, renderer and display and
 * drops frames until a 500 ms timer starts the renderer. Stop releases everything and quits the
 * looper, which ends the thread.
 */
package com.galsalor.screenrecoder.codec.screen.recoder

import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper
import android.os.Message
import cn.galsalor.codec.SoftAvcEncoder
import cn.galsalor.codec.YuvUtils
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import com.galsalor.screenrecoder.codec.glec.EGLRender
import com.galsalor.screenrecoder.codec.recoder.screen.IScreenRecoder
import com.galsalor.screenrecoder.codec.recoder.screen.OnScreenCallBack
import com.galsalor.screenrecoder.common.utils.ImageDataUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

class ImageEncoder : Thread(), IScreenRecoder {


    companion object {

        val logSwitch = false

        //渲染线消息
        const val MESSAGE_START = 0X01;

        const val MESSAGE_SEND = 0X02;

        const val MESSAGE_STOP = 0X03;

        val TAG = "ImageEncoder"

    }

    val logger: Logger = LoggerFactory.getLogger(javaClass)

    //消息循环
    private var looper: Looper? = null;
    //循环消息
    private var handler: Handler? = null;


    private var context: Context? = null;

    private var displayManager: DisplayManager? = null;


    private var mediaProjection: MediaProjection? = null;


    private var virtualDisplay: VirtualDisplay? = null;

    private var eglRender: EGLRender? = null;

    //屏幕宽度
    private var screenWidth: Int = 0;
    //屏幕高度
    private var screenHeight: Int = 0;
    //屏幕密度
    private var screenDpi: Int = 0;

    //存文件地址
    private var savePath: String? = null;
    //是否开启保存功能
    private var saveToFile: Boolean = false;


    private var screenCallBack: OnScreenCallBack? = null;

    private var imageReader: ImageReader? = null;

    private var skipFrames = false;

    /**
     * Runs on the looper thread, because the listener is registered there with a null handler.
     * acquireLatestImage drops older buffered images, and every acquired image is closed so the
     * reader, which holds at most two, keeps getting frames.
     */
    val mOnImageAvailableListener = object : ImageReader.OnImageAvailableListener {
        override fun onImageAvailable(reader: ImageReader?) {
            if (reader == null) {
                return;
            }
            val image = reader.acquireLatestImage()
            // While skipFrames is set (from each start until the delay timer fires), frames are
            // discarded unencoded.
            if (skipFrames && image != null) {
                image.close();
                return;
            }
            if (image != null) {
                val width = image.width;
                val height = image.height;
                val nv61 = image_rgba8888_to_nv21(image, width, height);

                val yuv = YuvUtils.convert(
                    nv61, width, height,
                    width, height, false
                )

                encoder.sendRawData(yuv, width, height, 1);

                image.close()
            }
        }
    }


    private var timerDisposable: Disposable? = null;


    private var encoderInitialized = false;

    private var videoBitRate = 2000 * 1000;
    private var videoFrameRate = 20;

    private val imageFormat: Int = 1;

    private val maxBitRate: Int = 10 * 1000;

    private var videoFps = 30;
    private val encoder = SoftAvcEncoder();
    /**
     * Forwards each encoded chunk to the screen callback as is; nothing is sent if no callback is
     * set.
     */
    private val encodedCallback = object : SoftAvcEncoder.OnEncodedCallback {
        override fun processEncodedData(data: ByteArray) {
            screenCallBack?.onScreenInfo(data);
        }
    }

    /**
     * Runs on this thread; the handler is bound to this looper, so START and STOP messages run
     * here in the order they are posted. The first START is posted before Looper.loop, which
     * blocks until quit is called from release.
     */
    private fun loopMessages() {
        Looper.prepare();
        synchronized(this@ImageEncoder) {
            looper = Looper.myLooper()
        }
        handler = object : Handler(looper!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg);

                logDebug("childHandler  $msg");
                msg?.let {
                    when (it.what) {
                        MESSAGE_START -> {
                            startVirtualDisplay();
                        }

                        MESSAGE_STOP -> {
                            release();
                        }
                    }
                }
            }
        }
        handler?.sendEmptyMessage(MESSAGE_START);
        Looper.loop();
    }

    private fun setScreenSize(width: Int, height: Int, dpi: Int) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.screenDpi = dpi;

    }

    /**
     * Tears down any earlier timer, renderer, reader and display before making new ones, so a
     * repeated MESSAGE_START replaces them. The encoder is initialized once per object, even
     * across restarts.
     */
    private fun startVirtualDisplay() {
        skipFrames = true;
        if (!encoderInitialized) {
            encoderInitialized = true;
            encoder.initEncoder(encodedCallback);
        }
        timerDisposable?.dispose();
        eglRender?.stop();
        imageReader?.close();
        virtualDisplay?.release();
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, 1, 2);

        imageReader?.setOnImageAvailableListener(mOnImageAvailableListener, null);
        val surface = imageReader?.surface
        // Thrown on the looper thread, this ends loopMessages; run passes it to onError.
        if (surface == null) {
            throw Exception("ImageReader Surface is unexpectedly null.")
        }
        eglRender = EGLRender(surface, screenWidth, screenHeight, videoFps);

        eglRender?.callBack = object : EGLRender.onFrameCallBack {
            override fun onCutScreen(bitmap: Bitmap) {
                screenCallBack?.onCutScreen(bitmap);
            }

            override fun onUpdate() {
                onFrameUpdated();
            }

        }

        // A MediaProjection is used when one was given; otherwise displayManager is required, and
        // the !! throws if it is also null.
        mediaProjection?.let {
            virtualDisplay = it.createVirtualDisplay(
                "screen",
                screenWidth,
                screenHeight,
                screenDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                eglRender!!.getDecodeSurface(),
                null,
                null
            )
        } ?: kotlin.run {
            virtualDisplay = displayManager!!.createVirtualDisplay(
                "screen",
                screenWidth,
                screenHeight,
                screenDpi,
                eglRender!!.getDecodeSurface(),
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
            )
        }
        scheduleStart();
    }

    /**
     * Delays the renderer start by 500 ms; disposing timerDisposable in startVirtualDisplay or
     * release cancels a pending start. With RxJava's default timer scheduler, onComplete runs on a
     * computation thread, not the looper.
     */
    private fun scheduleStart() {
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(object : Observer<Long> {

            override fun onComplete() {
                skipFrames = false;
                eglRender!!.start();
            }

            override fun onSubscribe(d: Disposable) {
                timerDisposable = d;
            }

            override fun onNext(t: Long) {

            }

            override fun onError(e: Throwable) {

            }

        })
    }

    /**
     * Filled in again from the first plane on every converted frame.
     */
    var pixelStride = 0
    var rowStride = 0
    var rowPadding = 0

    lateinit var buffer : ByteBuffer

    private fun onFrameUpdated() {

    }
    lateinit var planes :Array<Image.Plane>

    /**
     * Reads the first plane as 4 bytes per pixel (three colour bytes, then one skipped) and writes
     * a width*height*3/2 array: Y for every pixel first, then V/U pairs starting at offset
     * width*height. For width 4 and height 2 that is 12 bytes, Y at 0..7 and VU at 8..11.
     */
    fun image_rgba8888_to_nv21(image: Image, width: Int, height: Int): ByteArray {
        val imageWidth = image.width


        planes = image.planes


         buffer = planes[0].buffer
        pixelStride = planes[0].pixelStride
        rowStride = planes[0].rowStride
        // Bytes at the end of each row beyond the pixels; for width 720, pixelStride 4 and
        // rowStride 2944 this is 64, skipped after each row.
        rowPadding = rowStride - pixelStride * imageWidth
        val bytes = ImageDataUtil.getBytesFromByteBuffer(buffer);
        val yuv = ByteArray(width * height * 3 / 2)
        val area = width * height
        var id = 0
        var iu = area
        var r: Int
        var g: Int
        var b: Int
        var y: Int
        var u: Int
        var v: Int
        var index = 0
        for (i in 0 until height) {
            for (j in 0 until width) {
                r = 0xFF and bytes[index++].toInt()
                g = 0xFF and bytes[index++].toInt()
                b = 0xFF and bytes[index++].toInt()
                // skip the alpha byte
                index++

                // well known RGB to YUV algorithm
                y = (66 * r + 129 * g + 25 * b + 128 shr 8) + 16
                // shr binds looser than the arithmetic, so the whole sum is shifted. White
                // (255,255,255) gives y = (56228 shr 8) + 16 = 235, and u and v both come out as
                // 128.
                u = (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
                v = (112 * r - 94 * g - 18 * b + 128 shr 8) + 128

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                y = Math.max(0, Math.min(y, 255))
                u = Math.max(0, Math.min(u, 255))
                v = Math.max(0, Math.min(v, 255))
                yuv[id++] = y.toByte()
                // Both tests read as (x and mask) == 0. Chroma is written only on even rows, and
                // only when bit 1 of the running byte index shifted by 2 is clear. The bound check
                // stops writes once fewer than two bytes remain.
                if (i and 0x01 == 0 && index shr 2 and 1 == 0) {
                    if (iu > yuv.size - 2) continue
                    yuv[iu++] = v.toByte()
                    yuv[iu++] = u.toByte()
                }
            }
            // Moves index past the row padding so the next row starts at its first pixel.
            index += rowPadding
        }
        return yuv
    }

    override fun init(
        mediaProjection: MediaProjection?,
        displayManager: DisplayManager?,
        width: Int, height: Int, densityDpi: Int
    ) {
        this.mediaProjection = mediaProjection;
        this.displayManager = displayManager;
        setScreenSize(width, height, densityDpi);
    }

    fun logDebug(msg: String) {
        if (logSwitch) {
            logger.info(msg);
        }
    }


    override fun pauseRecoder(status: Boolean) {


    }

    /**
     * Returns true if the looper existed and was told to quit, false if the thread never got as
     * far as creating it.
     */
    fun quit(): Boolean {

        looper?.let {

            it.quit();
            return true
        }

        return false;
    }


    /**
     * Reached through MESSAGE_STOP on the looper thread. Besides cancelling the timer and freeing
     * encoder, renderer, reader and display, it quits the looper, so run returns and the thread
     * ends.
     */
    fun release() {
        timerDisposable?.dispose();
        encoder.deleteEncoder();
        eglRender?.stop();
        imageReader?.close();
        virtualDisplay?.release();
        quit();
    }

    /**
     * Any exception that escapes the message loop, including those thrown while handling START or
     * STOP, is printed and passed to onError; the thread then finishes.
     */
    override fun run() {
        super.run()
        try {
            logDebug(" ImageEncoder run ")
            this.loopMessages();
        } catch (e: Exception) {
            e.printStackTrace();
            screenCallBack?.onError(e);
        }

    }

    /**
     * 设置上下文
     */

    override fun setContext(context: Context?) {
        this.context = context;
    }

    /**
     * 设置回调
     */

    override fun setOnScreenCallBack(screenCallBack: OnScreenCallBack?) {
        this.screenCallBack = screenCallBack;
    }

    /**
     * 保存视频文件
     *
     * @param FileFullPath 视频文件
     */

    override fun setSaveFilePath(FileFullPath: String?, openStatus: Boolean) {
        this.savePath = FileFullPath;
        this.saveToFile = openStatus;

    }


    override fun setVideoBit(videoBit: Int) {

        videoBitRate = videoBit;
    }


    override fun setVideoFPS(fps: Int) {
        videoFps = fps
    }


    override fun setVideoFrameRate(videoFPS: Int) {
        videoFrameRate = videoFPS;
    }


    /**
     * The first call starts the thread, whose loop posts START itself; later calls post START to
     * the existing handler, which is null until run has created it.
     */
    override fun startRecoder() {
        if (state == Thread.State.NEW) {
            start();
        } else {
            handler?.sendEmptyMessage(MESSAGE_START);
        }
    }


    override fun stopRecoder() {

        logDebug("stopScreen");
        // Does nothing if the handler has not been created yet.
        handler?.sendEmptyMessage(MESSAGE_STOP);
    }
}
