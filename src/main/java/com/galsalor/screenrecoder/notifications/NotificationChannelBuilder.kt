/*
 * Turns a Channel entry into a platform NotificationChannel for registration.
 */
package com.galsalor.screenrecoder.notifications

import android.app.NotificationChannel

interface NotificationChannelBuilder {

    fun createChannel(channel: Channel): NotificationChannel
}
