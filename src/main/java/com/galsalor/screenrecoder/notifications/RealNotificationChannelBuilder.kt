/*
 * Builds a NotificationChannel from a Channel's id, title and importance, then sets its
 * description; NotificationFacoty's default path uses it.
 */
package com.galsalor.screenrecoder.notifications

import android.app.NotificationChannel

class RealNotificationChannelBuilder: NotificationChannelBuilder {

    override fun createChannel(channel: Channel): NotificationChannel  {
        val channelNotification = NotificationChannel(channel.id, channel.title, channel.importance)
        channelNotification.description = channel.description

        return channelNotification
    }
}
