/*
 * Callback handing over a dragged message's touch event, data string and state listener.
 */
package cn.galsalor.liveroom.interfaces

import android.view.MotionEvent

interface OnMessageDragListener {
    fun onDrag(e: MotionEvent, data: String, dragStateListener: DragStateListener)
}
