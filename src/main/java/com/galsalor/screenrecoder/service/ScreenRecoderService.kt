/*
 * A bound service that runs screen and audio capture for a client. Binder calls are posted to the
 * main thread, where startCapture creates the engine in CaptureEngineManager, subscribes to its
 * streams and starts it. Each subscription forwards to the listener the client set last: encoded
 * screen bytes, audio bytes, start, stop, finish and errors. The service enters the foreground
 * once consent is given, then again with the recording text when capture starts. Subscriptions are
 * attached to the service's own lifecycle, which onCreate, onBind and onDestroy move by hand.
 */
package com.galsalor.screenrecoder.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import com.galsalor.screenrecoder.aidl.AudioRecoderConfig
import com.galsalor.screenrecoder.aidl.AudioRecoderInfo
import com.galsalor.screenrecoder.aidl.ErrorInfo
import com.galsalor.screenrecoder.aidl.IScreenRecoderAPI
import com.galsalor.screenrecoder.aidl.ScreenRecoderConfig
import com.galsalor.screenrecoder.aidl.ScreenRecoderInfo
import com.galsalor.screenrecoder.aidl.ScreenRecoderListener
import com.galsalor.screenrecoder.codec.CaptureEngineManager
import com.galsalor.screenrecoder.notifications.EXIT_ACTION
import com.galsalor.screenrecoder.notifications.NotificationFacoty
import com.galsalor.screenrecoder.notifications.Notifications
import com.galsalor.screenrecoder.notifications.STOP_ACTION
import com.galsalor.screenrecoder.service.lifecycle.attachLifecycle
import unnamed.EncoderError

/**
 * 录屏服务(action com.galsalor.screenrecoder.action.init, ScreenRecoderManager 绑定):
 * 按配置创建录屏引擎并开始录制, 把编码后的画面、声音和状态经 ScreenRecoderListener 交给绑定方;
 * 录制期间作为前台服务, 通知上可停止录制
 */
class ScreenRecoderService : Service(), LifecycleOwner {

    companion object {
        private const val NOTIFICATION_ID = 0x5b
    }

    val logger: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * attachLifecycle ties each subscription to this registry; it reaches STARTED on bind and
     * DESTROYED on destroy.
     */
    private val registry = LifecycleRegistry(this)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var notifications: Notifications? = null

    /**
     * Written from the binder thread and read in stream callbacks, hence volatile; while it is
     * null, the events are dropped.
     */
    @Volatile
    private var listener: ScreenRecoderListener? = null

    override fun getLifecycle(): Lifecycle = registry

    private val binder = object : IScreenRecoderAPI.Stub() {
        override fun setRecoderListener(listener: ScreenRecoderListener?) {
            this@ScreenRecoderService.listener = listener
        }

        override fun startRecoder(videoConfig: ScreenRecoderConfig, audioConfig: AudioRecoderConfig) {
            // Binder calls arrive on binder threads; posting runs engine creation and control on
            // the main thread, in the order the calls came.
            mainHandler.post { startCapture(videoConfig, audioConfig) }
        }

        override fun pauseRecoder(pause: Boolean) {
            mainHandler.post { CaptureEngineManager.pause(pause) }
        }

        override fun stopRecoder() {
            mainHandler.post { CaptureEngineManager.stop() }
        }
    }

    override fun onCreate() {
        super.onCreate()
        registry.currentState = Lifecycle.State.CREATED
        notifications = NotificationFacoty.createNotification(application)
    }

    override fun onBind(intent: Intent?): IBinder {
        registry.currentState = Lifecycle.State.STARTED
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 通知上的停止/退出
        when (intent?.action) {
            // The notification button reaches here through its PendingIntent; this stops capture
            // but leaves the service running.
            STOP_ACTION, EXIT_ACTION -> CaptureEngineManager.stop()
        }
        return START_NOT_STICKY
    }

    private fun startCapture(video: ScreenRecoderConfig, audio: AudioRecoderConfig) {
        // A startRecoder during a running capture is ignored, so streams are not subscribed twice.
        if (CaptureEngineManager.isStarted()) return
        logger.info("startRecoder ${video.width}x${video.height} codec ${video.codecType} audio ${audio.audioType}")
        CaptureEngineManager.createEngine(this, video, audio)
        // 用户同意录屏后、取得 MediaProjection 前成为前台服务(Android 14 起不可早于同意)
        CaptureEngineManager.onGranted = { showForeground(false) }
        CaptureEngineManager.onStart()?.subscribe {
            // Same notification id as the consent-time call, so this replaces it with the 屏幕共享中
            // notification.
            showForeground(true)
            listener?.onStartStatus()
        }?.attachLifecycle(this)
        CaptureEngineManager.onScreenInfo()?.subscribe {
            listener?.onScreenRecoderInfo(ScreenRecoderInfo().apply { bytes = it })
        }?.attachLifecycle(this)
        CaptureEngineManager.onAudioInfo()?.subscribe {
            listener?.onAudioRecoderInfo(AudioRecoderInfo().apply { bytes = it })
        }?.attachLifecycle(this)
        CaptureEngineManager.onError()?.subscribe {
            logger.error("capture error $it")
            // Errors that are not already ErrorInfo reach the client as EncoderError; capture is
            // then stopped.
            listener?.onError(it as? ErrorInfo ?: EncoderError())
            CaptureEngineManager.stop()
        }?.attachLifecycle(this)
        CaptureEngineManager.onCancel()?.subscribe {
            // STOP_FOREGROUND_REMOVE removes the notification as well as ending the foreground
            // state.
            stopForeground(STOP_FOREGROUND_REMOVE)
            listener?.onStopStatus()
        }?.attachLifecycle(this)
        CaptureEngineManager.onFinsih()?.subscribe {
            listener?.onFinishStatus()
        }?.attachLifecycle(this)
        CaptureEngineManager.start(this)
    }

    private fun showForeground(recording: Boolean) {
        // With no notifications object nothing is shown. STOP_ACTION brings the button press back
        // through onStartCommand.
        val notification = notifications?.createWidgetServiceNotification(javaClass, STOP_ACTION, recording) ?: return
        // From Android 10 the media-projection type is passed explicitly, matching the type the
        // service declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    override fun onDestroy() {
        // Any running capture ends when the service is destroyed, before the lifecycle moves to
        // DESTROYED.
        CaptureEngineManager.stop()
        registry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }
}
