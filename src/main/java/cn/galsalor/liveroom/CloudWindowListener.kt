/*
 * Shows a confirmation dialog with the given content and button labels, tied to the host
 * activity's lifecycle.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.windows.ClassRoomCloudWindow
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

/**
 * 云盘页面请求确认时(pageConfirm)以对话框显示页面给的内容与按钮文字
 */
class CloudWindowListener(private val outer: ClassRoomActivityRightMenuListener) : ClassRoomCloudWindow.OnApplyListener {
    override fun onApply(content: String, doneLabel: String, cancelLabel: String) {
        val host = outer.host
        // No dialog is built once the host has finished.
        if (host.isFinished()) return
        MaterialDialog(host).show {
            message(text = content)
            positiveButton(text = doneLabel)
            // An empty cancel label leaves the dialog with only the positive button.
            if (cancelLabel.isNotEmpty()) {
                negativeButton(text = cancelLabel)
            }
            lifecycleOwner(host)
        }
    }
}
