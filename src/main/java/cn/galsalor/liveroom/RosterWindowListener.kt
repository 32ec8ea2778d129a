/*
 * When the roster window is dismissed, unchecks the right menu's roster checkbox if the controller
 * exists.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.windows.ClassRoomRosterWindow

/**
 * 花名册关闭时取消右侧菜单花名册按钮的选中
 */
class RosterWindowListener(private val outer: ClassRoomActivityRightMenuListener) : ClassRoomRosterWindow.OnRosterListener {
    override fun onRosterDismiss() {
        outer.host.rightMenuController?.roosterCheckBox?.isChecked = false
    }
}
