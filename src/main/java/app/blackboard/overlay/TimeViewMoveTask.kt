/*
 * Places the timer view at a grid position. It scales gridX and gridY by the controller's scaleX
 * and scaleY, adds a 2dp top offset, and animates the view to that rectangle at its current size.
 * The pixel spot is saved in pointF for onSendMoveLocation.
 */
package app.blackboard.overlay

import android.widget.FrameLayout

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.widget.EoTeachingTimeView

import com.galsalor.eoviewmovehelper.EoViewMoveUtils

class TimeViewMoveTask(val timeView: EoTeachingTimeView,val mController:TeachingTimeController, val gridX: Int,val gridY:Int):Runnable {

    override fun run() {
        // 根据Grid坐标计算View的Left,Top 坐标
        val layoutParams = timeView.layoutParams as FrameLayout.LayoutParams
        val x: Float = gridX * mController.scaleX
        // For example, gridY 100 at scaleY 1.5 gives 150 px plus 2dp.
        val y = gridY * mController.scaleY + ScreenUtil.dip2Px(2)
        mController.logger.info("updateParams = " + layoutParams.width + "  height = " + layoutParams.height +
                "  left = " + x + "  top = " + y)
        EoViewMoveUtils.moveViewAnimator(timeView, x, y, x + layoutParams.width, y + layoutParams.height)
        timeView.pointF.x = x
        timeView.pointF.y = y
    }

}
