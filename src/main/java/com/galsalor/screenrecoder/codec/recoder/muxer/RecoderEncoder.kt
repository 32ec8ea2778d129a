/*
 * Records the screen into a series of temporary MP4 segments, one per MediaRecorder session, and
 * joins them into the file at filePath whenever recording is paused or stopped. The init methods
 * and the setters store settings. startRecoder starts this thread, whose run opens the first
 * segment. pauseRecoder(true) closes the current segment and merges the segments so far, while
 * pauseRecoder(false) opens the next one. stopRecoder closes the last segment and starts a final
 * merge that deletes the segments. fileList, tempIndex and the merge flags are shared between
 * these calls and the merge task.
 */
package com.galsalor.screenrecoder.codec.recoder.muxer

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.AudioFormat
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Looper
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import com.galsalor.screenrecoder.codec.recoder.audio.IAudioRecoder
import com.galsalor.screenrecoder.codec.recoder.audio.OnAudioCallBack
import com.galsalor.screenrecoder.codec.recoder.screen.IScreenRecoder
import com.galsalor.screenrecoder.codec.recoder.screen.OnScreenCallBack
import com.galsalor.screenrecoder.common.utils.ThreadUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 通过 MediaRecorder 录制屏幕为若干临时 mp4 片段，暂停/停止时合并为一个文件。
 */
class RecoderEncoder : Thread(),IAudioRecoder,IScreenRecoder {
    val logger = LoggerFactory.getLogger(javaClass)
    private val TAG = "RecoderEncoder"
    private var context: Context? = null
    private var recorder: MediaRecorder? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var displayManager: DisplayManager? = null
    private var mediaProjection: MediaProjection? = null
    /* video */
    private var videoWidth :Int = 0
    private var videoHeight:Int = 0
    /**
     * Bits per second passed to setVideoEncodingBitRate; the default is 2,000,000 until
     * setVideoBit replaces it.
     */
    private var videoBitRate:Int= 2000_000
    private var videoFrameRate:Int = 20
    private val baseIndex = 1
    private val timeoutMillis:Int = 10_000
    /* screen */
    private var screenDpi = 0
    /* file */
    private var filePath:String? = null
    private var saveStatus = false
    private var currentFilePath:String? = null
    /* call back */
    private var onScreenCallBack: OnScreenCallBack? = null
    /* second */
    private var mDisposable:Disposable? = null
    /* configuration */
    private var videoFps = 30
    /**
     * Suffix number for the next segment file; it starts at 1 and innerStart increments it after
     * each use, so segments are numbered -temp1, -temp2 and so on.
     */
    private var tempIndex = 1
    /**
     * True from when a merge is accepted until its task finishes; read and written only while
     * holding the class lock.
     */
    private var isMerging = false
    /**
     * Set when a merge that deletes the segments is accepted, and never cleared afterwards, so
     * every later mergeVideo call returns without merging.
     */
    private var deleteTag = false
    /**
     * Records that a final, deleting merge was requested while another merge was running, so that
     * the task reruns it when it finishes.
     */
    private var pendingFinalMerge = false
    /**
     * Absolute paths of all segments in recording order; the merge joins them in this order and
     * deleteTemp Files removes them.
     */
    private var fileList:MutableList<String> = mutableListOf();
    /**
     * Deletes every listed segment that still exists but leaves the list itself unchanged.
     */
    private fun deleteTempFiles(){
        fileList.forEach {
            val file = File(it)
            if (file.exists()){
                file.delete()
            }
        }
    }

    private fun setScreenParams(
        screenWidth: Int,
        screenHeight: Int,
        screenDpi: Int
    ) {
        videoWidth = screenWidth;
        videoHeight = screenHeight;
        this.screenDpi = screenDpi;
    }



    /**
     * Accepts at most one merge at a time. A call that arrives while a merge is running returns at
     * once. The exception is a deleting call made during a non-deleting merge: it is remembered
     * and rerun after that merge finishes.
     */
    private fun mergeVideo(
        path : String,
        deleteFiles:Boolean = false
    ){
        logger.debug("isMainThread = ${Looper.getMainLooper() == Looper.myLooper()}")
        // The lock is the class object, so it is shared by every instance and not only by this
        // one.
        synchronized(RecoderEncoder::class.java){
            logger.debug("videoMerge start  deleteTag = $deleteTag   isMerging = $isMerging");
            /* 有其他任务正在合成视频时 */
            if (deleteTag || isMerging){
                // Only a deleting request made while a non-deleting merge is running gets queued.
                // Any other request made during a merge is dropped.
                if (isMerging && deleteFiles && !deleteTag){
                    pendingFinalMerge = true
                }
                return
            }
            isMerging = true
            deleteTag = deleteFiles
            val task : ThreadUtil.ThreadTask  = object: ThreadUtil.ThreadTask{
                override fun doOnTargetThread() {
                    logger.debug("videoMerge joinVideo  start");
                    // Appends every segment listed so far into path. When this is a pause merge,
                    // the next segment is added later and is covered by a later merge.
                    Mp4ParseUtil.appendMp4List(fileList as ArrayList<String>,path);
                    logger.debug("videoMerge joinVideo  end");
                    if (deleteFiles){
                        deleteTempFiles();
                    }
                    onScreenCallBack?.onFinish(File(filePath))
                    // Clears isMerging and takes the queued flag in a single locked step, so that
                    // a request arriving at the same moment is neither lost nor run twice.
                    val mergeAgain = synchronized(RecoderEncoder::class.java){
                        isMerging = false;
                        val again = pendingFinalMerge
                        pendingFinalMerge = false
                        again
                    }
                    if (mergeAgain){
                        mergeVideo(path, true)
                    }
                }
            }
            ThreadUtil.runOnThread(task);
            logger.debug("videoMerge end  deleteTag = $deleteTag   isMerging = $isMerging");
        }


    }


    /**
     * audio params
     */
    private var audioSampleRate = 44100
    private var audioChannels = 16
    private var audioEncoding = AudioFormat.ENCODING_PCM_16BIT


    override fun init(
        projection: MediaProjection?,
        sampleRate: Int,
        channels: Int,
        encoding: Int
    ) {
        audioSampleRate = sampleRate;
        audioChannels = channels;
        audioEncoding = encoding;
    }


    /* 初始化 */
    override fun init(
        projection: MediaProjection?,
        displayManager: DisplayManager?,
        screen_width: Int,
        screen_height: Int,
        screen_dpi: Int
    ) {
        this.mediaProjection = projection;
        this.displayManager = displayManager;
        setScreenParams(
            screenWidth = screen_width,
            screenHeight = screen_height,
            screenDpi = screen_dpi
        )
    }

    /**
     * Opens a new segment. It builds the segment name, configures a MediaRecorder that takes video
     * from a surface and audio from the mic, mirrors the screen into that surface through a
     * virtual display, and starts recording 150 ms later.
     */
    fun innerStart(){
        try {
            val stringBuilder = StringBuilder(filePath!!);
            // Removes the last four characters, which are assumed to be the extension: for example
            // "/sdcard/a.mp4" becomes "/sdcard/a", and with tempIndex 1 the segment is
            // "/sdcard/a-temp1.mp4".
            val newFilePath = stringBuilder.substring(0,stringBuilder.length - 4);
            stringBuilder.clear().append(newFilePath).append("-temp${tempIndex++}.mp4");
            currentFilePath = stringBuilder.toString();
            val oneMp4 = File(currentFilePath);
            fileList.add(oneMp4.absolutePath)
            val mediaRecorder = MediaRecorder()
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setVideoFrameRate(videoFps)
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setVideoSize(videoWidth, videoHeight)
            mediaRecorder.setVideoEncodingBitRate(videoBitRate)
            mediaRecorder.setAudioSamplingRate(audioSampleRate)
            mediaRecorder.setOutputFile(oneMp4.absolutePath)
            mediaRecorder.prepare()
            recorder = mediaRecorder;
            // The virtual display uses the MediaProjection when one was given. Otherwise it uses
            // displayManager, which must then be non-null.
            virtualDisplay = if (mediaProjection != null) {
                mediaProjection!!.createVirtualDisplay(
                    "screen",
                    videoWidth,
                    videoHeight,
                    screenDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    mediaRecorder.surface,
                    null,
                    null
                )
            } else {
                displayManager!!.createVirtualDisplay(
                    "screen",
                    videoWidth,
                    videoHeight,
                    screenDpi,
                    mediaRecorder.surface,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
                )
            }
            // The timer emits once and then completes, and recording starts on completion. Keeping
            // the Disposable lets stopRecoder cancel a start that has not happened yet.
            Observable.timer(150,TimeUnit.MILLISECONDS)
                .subscribe(object: Observer<Long>{
                    override fun onComplete() {
                        recorder!!.start()
                    }
                    override fun onError(e: Throwable) {}
                    override fun onNext(t: Long) {}
                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d;
                    }
                });
        } catch (e : Exception){
            e.printStackTrace();
            onScreenCallBack?.onError(e);
        }
    }

    /**
     * true ends the current segment and merges everything recorded so far without deleting the
     * segments; false begins a new segment with the next index.
     */
    override fun pauseRecoder(status: Boolean) {
        if (status){
            recorder?.stop();
            recorder?.release();
            recorder = null
            // The display is released but the field is not cleared, so startRecoder will not start
            // the thread again after a pause.
            virtualDisplay?.release()
            if (filePath != null) {
                mergeVideo(filePath!!)
            }
        } else {
            innerStart()
        }
    }

    /**
     * Runs once on this thread after start() and opens only the first segment; later segments are
     * opened by pauseRecoder(false) on the caller's thread.
     */
    override fun run() {
        super.run()
        innerStart()
    }

    override fun setContext(context: Context?) {
        this.context = context;
    }

    override fun setOnAudioCallBack(onAudioCallBack: OnAudioCallBack) {
    }

    override fun setOnScreenCallBack(onScreenCallBack: OnScreenCallBack?) {
        this.onScreenCallBack = onScreenCallBack;
    }

    override fun setSaveFilePath(
        path: String?,
        status: Boolean
    ) {
        filePath = path
        saveStatus = status;
    }

    override fun setVideoBit(bit: Int) {
        this.videoBitRate = bit;
    }

    override fun setVideoFPS(fps: Int) {
        this.videoFps = fps;
    }

    override fun setVideoFrameRate(rate: Int) {
        this.videoFrameRate = rate;
    }

    /**
     * The null check prevents start() from being called once a display exists, because a Thread
     * can be started only once.
     */
    override fun startRecoder() {
        if (virtualDisplay == null){
            start()
        }
    }

    /**
     * Returns without merging when no virtual display was ever created.
     */
    override fun stopRecoder() {
        if (virtualDisplay == null){
            return
        }
        try {
            mDisposable?.dispose()
            recorder?.stop()
            recorder?.release()
            virtualDisplay?.release()
            recorder = null
            virtualDisplay = null
        } catch (e:RuntimeException){
            recorder?.reset()
            recorder?.release()
            recorder = null
            virtualDisplay?.release()
            virtualDisplay = null
        } finally {
            // Always starts the final merge, which deletes the segments, whether or not stopping
            // succeeded.
            filePath?.let { mergeVideo(it,true) }
        }
    }
}
