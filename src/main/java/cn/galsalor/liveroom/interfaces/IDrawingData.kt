/*
 * Implemented by courseware that carries a drawing board. It exposes the EoDrawingView, takes
 * incoming FootPrint lists, and switches between pen, edit, text, document and delete modes. It
 * also clears the board and sets pen colour, shape, size, text size and the current draw state.
 */
package cn.galsalor.liveroom.interfaces

import cn.galsalor.liveroom.drawingview.EoDrawingView
import cn.galsalor.protocol.liveroom.FootPrint

/**
 * 带画板的课件(PDF、浏览器、作业批改): 右侧菜单切换绘制模式, 课件管理器分发画笔与轨迹。
 */
interface IDrawingData {
    fun getDrawView(): EoDrawingView

    fun handleFootPrint(footPrints: List<FootPrint>)

    /**
     * The pen shape is passed as a Short code, the same type used by setDrawPenShape and
     * onPenShapeChange.
     */
    fun penOperation(shape: Short)

    fun editOperation()

    fun textOperation()

    fun documentOperation()

    fun deleteOperation()

    fun clearAll()

    fun setDrawPenColor(color: Int)

    fun setDrawPenShape(shape: Short)

    fun setDrawPenSize(size: Int)

    fun setDrawTextSize(size: Int)

    fun setCurrentDrawState(drawState: Int)

    /** 收到轨迹后刷新画板上元素的状态 */
    fun checkDrawingViewElementState()
}
