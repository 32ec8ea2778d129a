/*
 * Asks the live-room controller to change the automatic setting applied to students entering the
 * classroom, using NO_AUTO_SETTING when built with true and DEFAULT_SETTING otherwise.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.entity.AutoGetSetting
import cn.galsalor.protocol.school.UpdateStudentAutoSettingsReceived

class ModifyStudentAutoGetSetting(private val noAutoSetting: Boolean) : (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        val setting: AutoGetSetting
        // the server's reply is ignored in both cases
        val callback: (UpdateStudentAutoSettingsReceived) -> Unit
        // Only the chosen setting differs between the branches; the first argument is the same
        // fixed 2L either way.
        if (noAutoSetting) {
            setting = AutoGetSetting.NO_AUTO_SETTING
            callback = {}
        } else {
            setting = AutoGetSetting.DEFAULT_SETTING
            callback = {}
        }
        controller.modifyStudentEnterClassroomAutoGetSetting(
                2L,
                setting,
                callback
        )
    }

}
