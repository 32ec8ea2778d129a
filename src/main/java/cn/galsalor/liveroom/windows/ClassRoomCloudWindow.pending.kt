package cn.galsalor.liveroom.windows

import android.content.Context
import android.widget.FrameLayout
import app.live.view.AnchoredPopupWindow

// Smallest form for the right menu while ClassRoomCloudWindow.java (cloud disk, issue 17) is out
// of the build; delete this file when ClassRoomCloudWindow.java comes in.
class ClassRoomCloudWindow(context: Context, windowWidth: Int, windowHeight: Int, lessonId: Long, roomIdentity: Byte,
                           operatorListener: ClassRoomCloudOperatorListener?, entryType: String, roomId: Long,
                           isEntryCloud: Boolean, lessonReserveSource: Int) : AnchoredPopupWindow(FrameLayout(context), windowWidth, windowHeight) {

    interface ClassRoomCloudOperatorListener

    interface OnApplyListener {
        fun onApply(content: String, doneLabel: String, cancelLabel: String)
    }

    @JvmField
    var applyListener: OnApplyListener? = null
}
