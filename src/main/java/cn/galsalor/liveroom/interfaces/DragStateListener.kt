/*
 * Callback interface with two signals, as dragged content leaves or re-enters the drop area.
 */
package cn.galsalor.liveroom.interfaces

/**
 * 拖拽的内容离开 / 回到可放置区域时回调。
 */
interface DragStateListener {
    fun onDragOut()

    fun onDragIn()
}
