/*
 * Defines the notification channels the app registers, each giving the id, visible title,
 * description and importance.
 */
package com.galsalor.screenrecoder.notifications

import android.app.NotificationManager

enum class Channel(val id: String, val title: String, val description: String, val importance: Int) {

    FOREGROUND_SERVICE(
        "foreground_services",
        "Foreground Services",
        "Notifications for persistent controls.",
        NotificationManager.IMPORTANCE_DEFAULT
    )
}
