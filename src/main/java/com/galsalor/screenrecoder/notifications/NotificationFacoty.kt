/*
 * Builds the app's Notifications instance. The default type passes a
 * RealNotificationChannelBuilder and the system NotificationManager to RealNotifications,
 * registers its channels, and keeps the result in a companion field.
 */
package com.galsalor.screenrecoder.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context

class NotificationFacoty {

    companion object {

        private var notifications: Notifications? = null

        const val TYPE_DEFAULT = 0
        const val TYPE_COUSTOM1 = 1
        const val TYPE_COUSTOM2 = 2

        fun createNotification(app: Application, type: Int = TYPE_DEFAULT) : Notifications {
            if (type == TYPE_DEFAULT) {
                val builder = RealNotificationChannelBuilder()
                val manager = (app.getSystemService(Context.NOTIFICATION_SERVICE))
                notifications = RealNotifications(app, builder, manager as NotificationManager)
                notifications?.createChannels()
            }
            // Other type values build nothing and return whatever instance an earlier default call
            // stored.
            return notifications as Notifications

        }

    }

}
