/*
 * Callbacks from the pen settings window, one per setting chosen.
 */
package cn.galsalor.liveroom.interfaces

/**
 * 画笔设置窗口的选择回调：颜色（画笔或文字）、线宽、字号、形状。
 */
interface IDrawingPenSizeColorListener {
    fun onPenColorChange(color: Int, isPen: Boolean)

    /**
     * sizeScale is passed alongside the integer size.
     */
    fun onPenSizeChange(size: Int, sizeScale: Float)

    fun onTextSizeChange(size: Int)

    fun onPenShapeChange(shape: Short)
}
