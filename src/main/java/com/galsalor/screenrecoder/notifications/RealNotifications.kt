/*
 * Builds the ongoing notification that keeps the recording service in the foreground. It also
 * holds two flags the service can set: whether the app is open, and whether a stop button may
 * appear while recording. createChannels registers one channel per Channel value, and the
 * notification posts on the FOREGROUND_SERVICE channel among them. The notification's button sends
 * the given action back to the given service class.
 */
package com.galsalor.screenrecoder.notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent

/**
 * 录屏服务的前台通知: 录制中显示"停止", 未录制时显示"开始"(isShowStop 为 false 时不显示停止)
 */
class RealNotifications(
    private val app: Application,
    private val channelBuilder: NotificationChannelBuilder,
    private val notificationManager: NotificationManager
) : Notifications {

    companion object {
        /**
         * Id that cancelPostRecordNotification clears; no notification built in this class is
         * posted under it.
         */
        const val POST_RECORD_NOTIFICATION_ID = 0x5c
    }

    private var appOpen = false
    /**
     * Starts true, so a recording notification shows 停止 until isShowStop(false) is called.
     */
    private var showStop = true

    override fun createChannels() {
        Channel.values().forEach {
            notificationManager.createNotificationChannel(channelBuilder.createChannel(it))
        }
    }

    override fun isAppOpen(): Boolean = appOpen

    override fun setIsAppOpen(open: Boolean) {
        appOpen = open
    }

    override fun cancelPostRecordNotification() {
        notificationManager.cancel(POST_RECORD_NOTIFICATION_ID)
    }

    override fun isShowStop(isShow: Boolean) {
        showStop = isShow
    }

    override fun createWidgetServiceNotification(
        backgroundService: Class<*>,
        action: String,
        isRecording: Boolean
    ): Notification {
        val builder = Notification.Builder(app, Channel.FOREGROUND_SERVICE.id)
            .setSmallIcon(android.R.drawable.presence_video_online)
            .setContentTitle(app.applicationInfo.loadLabel(app.packageManager))
            .setContentText(if (isRecording) "屏幕共享中" else "屏幕共享")
            .setOngoing(true)
        // A button appears when not recording (开始) or when recording with showStop true (停止);
        // recording with showStop false gives a notification with no action.
        if (!isRecording || showStop) {
            val intent = Intent(app, backgroundService).setAction(action)
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls for the same service
            // and action share one PendingIntent, updated in place; FLAG_IMMUTABLE stops the
            // receiver from altering the intent.
            val pending = PendingIntent.getService(app, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            builder.addAction(Notification.Action.Builder(null, if (isRecording) "停止" else "开始", pending).build())
        }
        return builder.build()
    }
}
