/*
 * Shows a laser-pen marker for UDP data inside the container. setUdpLaserPenData moves the marker
 * to normalized point coordinates scaled by width and height. It then schedules a hide one second
 * later, and each newer call cancels the pending hide.
 */
package cn.galsalor.liveroom.controllers

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.blackboard.overlay.ControllerBase
import cn.galsalor.protocol.liveroom.LaserPenData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UDP模式激光笔显示隐藏
 */
class UdpLaserPenController : ControllerBase() {

    val tag: String = UdpLaserPenController::class.java.simpleName
    /**
     * Created and added to the container on first access. Its size is fixed from scale at that
     * moment, so scale must be set before then.
     */
    val laserPenView: ImageView by lazy {
        ImageView(context).apply {
            this.tag = this@UdpLaserPenController.tag
            setImageResource(cn.galsalor.liveroom.R.drawable.cur_r)
            val size = (32 * scale).toInt()
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                leftMargin = 0
                topMargin = 0
            }
            visibility = View.GONE
            container?.addView(this)
        }
    }

    /**
     * These are the pixel extents that the normalized point coordinates are multiplied by.
     */
    var width: Int = 0
    var height: Int = 0
    var scale: Float = 0f
    var hideJob: Job? = null

    /**
     * Margins that are both 0 mean the marker was never placed, so it stays hidden whatever
     * visibility is requested.
     */
    fun setLaserPenVisibility(visibility: Int) {
        laserPenView.apply {
            val params = layoutParams as FrameLayout.LayoutParams
            this.visibility =
                if (params.leftMargin == 0 && params.topMargin == 0) View.GONE else visibility
        }

    }

    /**
     * This is an extension on CoroutineScope, so the hide job is launched in the caller's scope.
     */
    suspend fun CoroutineScope.setUdpLaserPenData(data: LaserPenData) {
        withContext(Dispatchers.Main) {
            hideJob?.cancel()
            // Each point overwrites the margins, so only the last point's position remains. The
            // margins centre the marker: a width of 1000, x of 0.5 and scale of 1 give 500 − 16 =
            // 484.
            data.points.forEachIndexed { index, point ->
                laserPenView.run {
                    visibility = View.VISIBLE
                    val params = laserPenView.layoutParams as FrameLayout.LayoutParams
                    val size = (32 * scale).toInt()
                    params.leftMargin = (width * point.x).toInt() - size / 2
                    params.topMargin = (height * point.y).toInt() - size / 2
                    laserPenView.layoutParams = params
                }
            }
        }
        // Hides one second after the points are placed, unless newer data has arrived since.
        hideJob = launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                laserPenView.run {
                    visibility = View.GONE
                }
            }
        }
    }
}
