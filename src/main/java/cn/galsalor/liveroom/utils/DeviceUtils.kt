/*
 * Small device checks based on the screen size class and the manufacturer string.
 */
package cn.galsalor.liveroom.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build

fun isPad(context: Context): Boolean {
    return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

/**
 * The match is case-sensitive and looks for lowercase samsung.
 */
fun isSamsungDevice()= Build.MANUFACTURER.contains("samsung")
