/*
 * Implements the capture engine on MediaProjection. It builds screen and audio recoders from the
 * codec and audio types and relays their callbacks into Rx subjects. start() either opens the
 * permission activity when no projection exists yet or calls realStart directly. onActivityResult
 * turns the consent result into a projection, registers a stop callback and then calls realStart
 * with the context saved by start(). realStart tries the combined recoder first, otherwise a
 * separate screen recoder followed by an audio recoder. stop() tears everything down, and failures
 * during startup or from recoders reach subscribers only as EncoderError.
 */
package com.galsalor.screenrecoder.codec

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.view.WindowManager

import androidx.core.app.ActivityCompat

import com.galsalor.screenrecoder.codec.recoder.AudioRecoderFactory
import com.galsalor.screenrecoder.codec.recoder.ScreenRecoderFactory
import com.galsalor.screenrecoder.codec.recoder.audio.IAudioRecoder
import com.galsalor.screenrecoder.codec.recoder.audio.OnAudioCallBack
import com.galsalor.screenrecoder.codec.recoder.screen.IScreenRecoder
import com.galsalor.screenrecoder.codec.recoder.screen.OnScreenCallBack
import com.galsalor.screenrecoder.common.utils.startActivity
import com.galsalor.screenrecoder.permission.EEOCapturePermissionActivity

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.EncoderError

class EEORealCaptureEngine(
    internal val windowManager: WindowManager,
    private val projectionManager: MediaProjectionManager,
    internal val mVideoParams: VideoParams,
    internal val mAudioParams: AudioParams
) : EEOCaptureEngine, OnAudioCallBack, OnScreenCallBack {
    /**
     * Saved by start() because onActivityResult starts the recoders with this context, not with
     * its own parameter; it is null if start() never ran.
     */
    internal var mContext: Context? = null
    internal var display: VirtualDisplay? = null
    internal var mIScreenRecoder: IScreenRecoder? = null
    internal var mIAudioRecoder: IAudioRecoder? = null
    internal var projection: MediaProjection? = null
    /**
     * PublishSubject only delivers events emitted after subscription, so anyone who subscribes
     * late misses earlier start, error or data events.
     */
    internal val onScreenInfo = PublishSubject.create<ByteArray>()
    internal val onAudioInfo = PublishSubject.create<ByteArray>()
    internal val onStart = PublishSubject.create<Unit>()
    internal val onPause = PublishSubject.create<Boolean>()
    internal val onCancel = PublishSubject.create<Unit>()
    internal val onError = PublishSubject.create<Exception>()
    /**
     * Backs onStop() and is fed by the recoder's onSaveFile callback, while finishSubject backs
     * onFinish() and is fed by onFinish.
     */
    private val saveFileSubject = PublishSubject.create<File>()
    private val finishSubject = PublishSubject.create<File>()

    /**
     * Makes a second start() a no-op; it is set true right after a screen recoder starts and
     * cleared first in stop().
     */
    internal var isStarted: AtomicBoolean = AtomicBoolean(false)
    internal var mMuxerStarted: AtomicBoolean = AtomicBoolean(false)

    private val projectionCallback = object : MediaProjection.Callback() {
        override fun onStop() {
            stop()
        }
    }

    /**
     * Returns true only for codec type 3, where one factory object is cast to IAudioRecoder and
     * configured as both recoders, so realStart skips the separate paths. If that object is not an
     * audio recoder, the cast throws ClassCastException and the callers' catch reports
     * EncoderError.
     */
    private fun startCombinedRecoder(context: Context?): Boolean {
        var combined = false
        // codec type 3 records screen and audio with one recoder
        if (mVideoParams.codecType == 3) {
            mIScreenRecoder = ScreenRecoderFactory.createRecoder(3)
            mIAudioRecoder = mIScreenRecoder as IAudioRecoder
            combined = true
        }
        // Runs for every codec type on whatever audio recoder is currently set; in the combined
        // case it configures the shared object's audio side.
        mIAudioRecoder?.init(
            projection,
            mAudioParams.sampleRate,
            mAudioParams.channels,
            mAudioParams.encoding
        )
        mIScreenRecoder?.apply {
            init(projection, null, mVideoParams.width, mVideoParams.height, mVideoParams.dpi)
            setVideoBit(mVideoParams.framebit)
            setVideoFrameRate(mVideoParams.framerate)
            // Only this combined path sets a save file path; the separate screen path never calls
            // setSaveFilePath.
            setSaveFilePath(mVideoParams.filePath, true)
            setContext(context)
            setVideoFPS(mVideoParams.video_fps)
            setOnScreenCallBack(this@EEORealCaptureEngine)
            startRecoder()
            // The started flag and the onStart event happen only if a screen recoder exists, and
            // only after startRecoder returns without throwing.
            isStarted.set(true)
            onStart.onNext(Unit)
        }
        return combined
    }

    /**
     * Codec types 1 and 2 create a new screen recoder. Any other value keeps the current
     * mIScreenRecoder, which is null after stop(), and then nothing starts.
     */
    private fun startScreenRecoder(context: Context?) {
        when (mVideoParams.codecType) {
            1 -> mIScreenRecoder =
                ScreenRecoderFactory.createRecoder(1)
            2 -> mIScreenRecoder =
                ScreenRecoderFactory.createRecoder(2)
        }
        mIScreenRecoder?.apply {
            init(projection, null, mVideoParams.width, mVideoParams.height, mVideoParams.dpi)
            setVideoBit(mVideoParams.framebit)
            setVideoFrameRate(mVideoParams.framerate)
            setContext(context)
            setVideoFPS(mVideoParams.video_fps)
            setOnScreenCallBack(this@EEORealCaptureEngine)
            startRecoder()
            isStarted.set(true)
            onStart.onNext(Unit)
        }

    }

    /**
     * Runs after the screen recoder has started. A missing permission throws a SecurityException,
     * which the catch blocks in start() and onActivityResult() report as EncoderError.
     */
    private fun startAudioRecoder(context: Context?) {
        // A null context throws NullPointerException here, which the callers' catch also turns
        // into EncoderError.
        val permission = ActivityCompat.checkSelfPermission(
            context!!,
            Manifest.permission.RECORD_AUDIO
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("AudioRecording function needs Manifest.permission.RECORD_AUDIO")
        }
        when {
            mAudioParams.audioType == 1 -> {
                mIAudioRecoder =
                    AudioRecoderFactory.createRecoder(1)
            }
            mAudioParams.audioType == 2 -> {
                mIAudioRecoder = AudioRecoderFactory.createRecoder(2)
            }
            mAudioParams.audioType == 3 -> {
                mIAudioRecoder =
                    AudioRecoderFactory.createRecoder(3)
            }
        }
        mIAudioRecoder?.apply {
            init(
                projection,
                mAudioParams.sampleRate,
                mAudioParams.channels,
                mAudioParams.encoding
            )
            // Audio bytes come back through onAudioInfo(bytes) into the onAudioInfo subject.
            setOnAudioCallBack(this@EEORealCaptureEngine)
            startRecoder()
        }
    }

    override fun isStarted(): Boolean = isStarted.get()
    /**
     * Cancel and stop share one teardown, so both emit on the cancel stream and neither emits a
     * file.
     */
    override fun cancel() = stop()

    /**
     * Re-initialises the live screen recoder with the new size but the original dpi and restarts
     * it; without a screen recoder it does nothing. mVideoParams keeps the old width and height.
     */
    override fun configChanged(width: Int, height: Int) {
        mIScreenRecoder?.run {
            init(projection, null, width, height, mVideoParams.dpi)
            startRecoder()
        } ?: return
    }

    override fun onActivityResult(context: Context, resultCode: Int, data: Intent) {
        val mediaProjection: MediaProjection =
            projectionManager.getMediaProjection(resultCode, data)
        mediaProjection.registerCallback(projectionCallback, null)
        projection = mediaProjection
        // Any startup failure is replaced by a new EncoderError, so the original cause is lost.
        // When the audio step fails, the screen recoder is already running.
        try {
            realStart(mContext)
        } catch (e: Exception) {
            onError.onNext(EncoderError())
        }
    }

    override fun onAudioInfo(): Observable<ByteArray> {
        return onAudioInfo
    }

    override fun onCancel(): Observable<Unit> {
        return onCancel
    }

    override fun onError(): Observable<Exception> {
        return onError
    }

    override fun onFinish(): Observable<File> {
        return finishSubject
    }

    override fun onPause(): Observable<Boolean> {
        return onPause
    }

    override fun onScreenInfo(): Observable<ByteArray> {
        return onScreenInfo
    }

    override fun onStart(): Observable<Unit> {
        return onStart
    }

    override fun onStop(): Observable<File> {
        return saveFileSubject
    }

    /**
     * Only the screen recoder is paused; audio recoders get no call. The pause event is emitted
     * even when no recoder exists.
     */
    override fun pause(status: Boolean) {
        mIScreenRecoder?.apply {
            pauseRecoder(status)
        }
        onPause.onNext(status)
    }

    /**
     * The screen recoder starts and sets isStarted before the RECORD_AUDIO check. A missing audio
     * permission therefore leaves screen capture running while an error is reported.
     */
    fun realStart(context: Context?) {
        if (startCombinedRecoder(context)) return
        startScreenRecoder(context)
        startAudioRecoder(context)
    }

    override fun requestPermission(context: Activity, requestCode: Int) {
        // The consent result is delivered to the given activity's onActivityResult under
        // requestCode.
        context.startActivityForResult(projectionManager.createScreenCaptureIntent(), requestCode)
    }

    /**
     * mContext is stored before the started check, so a repeated call still updates it. Without a
     * projection this only opens EEOCapturePermissionActivity in a new task, and recording starts
     * when onActivityResult later calls realStart.
     */
    override fun start(context: Context) {
        mContext = context
        if (isStarted.get()) return
        if (projection == null) {
            //initial EEOCapturePermissionActivity
            context.startActivity<EEOCapturePermissionActivity>(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
                null
            )
        } else {
            try {
                realStart(mContext)
            } catch (e: Exception) {
                onError.onNext(EncoderError())
            }
        }
    }

    /**
     * The flags are cleared first so isStarted() reads false even if a later step throws. onCancel
     * fires only when every stop call succeeds. The finally block always nulls the screen recoder,
     * display and projection, but keeps mIAudioRecoder.
     */
    override fun stop() {
        try {
            isStarted.set(false)
            mMuxerStarted.set(false)
            projection?.stop()
            mIScreenRecoder?.stopRecoder()
            mIAudioRecoder?.stopRecoder()
            onCancel.onNext(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mIScreenRecoder = null
            display = null
            projection = null
        }
    }

    /**
     * Null buffers from a recoder are dropped instead of forwarded.
     */
    override fun onScreenInfo(bytes: ByteArray?) {
        bytes?.let {
            onScreenInfo.onNext(bytes)
        }
    }

    override fun onAudioInfo(bytes: ByteArray?) {
        bytes?.let {
            onAudioInfo.onNext(bytes)
        }
    }

    override fun onSaveFile(saveFilePath: File?) {
        saveFilePath?.let {
            saveFileSubject.onNext(it)
        }
    }

    override fun onCutScreen(bitmap: Bitmap?) {
    }

    override fun onFinish(saveFilePath: File?) {
        saveFilePath?.let {
            finishSubject.onNext(saveFilePath)
        }
    }

    /**
     * A null exception is ignored; otherwise the recoder's exception is replaced by a new
     * EncoderError, so subscribers never see the original.
     */
    override fun onError(e: Exception?) {
        e?.let {
            onError.onNext(EncoderError())
        }
    }
}
