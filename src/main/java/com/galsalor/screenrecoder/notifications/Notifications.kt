/*
 * Contract for channel setup, app-open and stop-button state, and building the widget service
 * notification for an action and recording state.
 */
package com.galsalor.screenrecoder.notifications

import android.app.Notification

interface Notifications {

    fun createChannels()

    fun isAppOpen(): Boolean

    fun setIsAppOpen(open: Boolean)

    fun cancelPostRecordNotification()

    fun isShowStop(isShow: Boolean)

    fun createWidgetServiceNotification(
        backgroundService: Class<*>,
        action: String,
        isRecording: Boolean
    ): Notification
}
