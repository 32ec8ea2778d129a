@file:JvmName("RemoteViewsExtKt")

package com.galsalor.screenrecoder.notifications

import android.view.View
import android.widget.RemoteViews

/**
 * @param visible UIs work on the `GONE` attribute for visibility.
 */
fun RemoteViews.setViewVisibility(viewId: Int, visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    setViewVisibility(viewId, if (visible)View.VISIBLE else View.GONE)
}
