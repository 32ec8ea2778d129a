/*
 * Runnable that shows an EdvWindow for a file, keyed by fileId in the remover's viewsByKey map so
 * the same file is never added twice. It dismisses the cloud window, makes the container visible
 * and parses the JSON into an EOEdu. From that it works out the window size and the smaller size
 * ow, oh, scaled by touchStartX and touchStartY, and centers the window in gridSize. It then
 * registers the window, adds it to the container and loads its URL with the remover's time values.
 */
package cn.galsalor.liveroom

import android.view.View
import android.widget.FrameLayout
import app.live.view.EdvWindow
import cn.galsalor.common.util.StringUtil
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer

class AddEdvWindowTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val fileId: String, private val fileName: String, private val json: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        val remover = listener.activity.viewRemover
        if (remover != null) {
            // An existing key only logs and returns; the window is not brought forward.
            if (remover.viewsByKey.containsKey(fileId)) {
                remover.logger.debug { "addEdvWindow: window already exists" }
                return
            } else {
                remover.logger.debug { "addEdvWindow fileId = $fileId fileName = $fileName json = $json" }
            }

            // Only GONE is changed; an INVISIBLE container stays as it is.
            if (remover.container?.visibility == View.GONE) {
                remover.container?.visibility = View.VISIBLE
            }

            val eduInfo = WidgetStudentAnswer.EOEdu()
            eduInfo.parse(json)

            var w = 0
            var h = 0
            var ow = 0
            var oh = 0

            try {
                val size = eduInfo.size
                if (!StringUtil.isEmpty(size)) {
                    // The size holds comma-separated pairs, e.g. "600x400,300x200": the first is
                    // the window size, the second the smaller ow, oh size, and any pair after the
                    // second is ignored.
                    val viewBounds = size!!.split(",")
                    for (i in viewBounds.indices) {
                        val bounds = viewBounds[i].split(Regex("x|×|\\*"))
                        if (i == 0) {
                            w = (bounds[0].toInt() * remover.touchStartX).toInt()
                            h = (bounds[1].toInt() * remover.touchStartY).toInt()
                        } else if (i == 1) {
                            ow = (bounds[0].toInt() * remover.touchStartX).toInt()
                            oh = (bounds[1].toInt() * remover.touchStartY).toInt()
                        }
                    }
                } else {
                    w = (600 * remover.touchStartX).toInt()
                    h = (400 * remover.touchStartY).toInt()
                    ow = (300 * remover.touchStartX).toInt()
                    oh = (200 * remover.touchStartY).toInt()
                }
            } catch (e: Exception) {
                // Any parse error, even one in the second pair, resets all four values to the
                // 600x400 and 300x200 defaults.
                w = (600 * remover.touchStartX).toInt()
                h = (400 * remover.touchStartY).toInt()
                ow = (300 * remover.touchStartX).toInt()
                oh = (200 * remover.touchStartY).toInt()
            }
            // If there is no second pair, ow and oh are left at 0, so they get the 300x200 default
            // here.
            if (ow == 0) {
                ow = (300 * remover.touchStartX).toInt()
            }
            if (oh == 0) {
                oh = (200 * remover.touchStartY).toInt()
            }
            // The window is never smaller than ow, oh: w 200 with ow 300 becomes 300.
            if (w == 0 || w < ow) {
                w = ow
            }
            if (h == 0 || h < oh) {
                h = oh
            }
            // center the window in the classroom area
            val x = (remover.gridSize[0]/2f - w/2f).toInt()
            // With gridSize[1] of 1080 and h of 400, y is 540 − 200 = 340.
            val y = (remover.gridSize[1]/2f - h/2f).toInt()

            // The -1 sizes are replaced just below, so only the margins and w, h take effect.
            val lp = FrameLayout.LayoutParams(-1, -1)
            lp.leftMargin = x
            lp.topMargin = y
            lp.width = w
            lp.height = h

            val edv = EdvWindow(remover.context, fileId, fileName, eduInfo, { remover.invoke(it) }, ow, oh)

            edv.layoutParams = lp

            // The window is registered before addView, so the duplicate check finds it from here
            // on.
            remover.viewsByKey.put(fileId, edv)
            remover.container!!.addView(edv)
            edv.loadUrlWithParams(remover.startTime, remover.endTime, remover.lastTime, remover.duration)
        }
    }
}
