/*
 * Callback through which OrientationManager hands each received Configuration to subscribers.
 */
package com.galsalor.screenrecoder.widget

import android.content.res.Configuration

interface onConfigurationListener {
    fun configuration(newnewConfig: Configuration)
}
