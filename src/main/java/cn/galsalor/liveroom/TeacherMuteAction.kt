/*
 * Sends one palette entry addressed to the group's teacher, whose single data byte is the
 * operation of the given type. If the controller finds no teacher for its group, nothing is sent.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.Palette

internal class TeacherMuteAction(private val operationType: OperationType) :
    Function1<LiveRoomController, Unit> {
    override fun invoke(controller: LiveRoomController) {
        controller.getTeacher(controller.groupId)?.let {
            val chairman = it.memberUid
            // The list always holds exactly this one entry when sent.
            val palettes: MutableList<Palette> = mutableListOf()
            palettes.add(
                Palette(
                    "UserSettings.4.$chairman",
                    chairman,
                    0.toShort(),
                    byteArrayOf(
                        operationType.operation
                    )
                )
            )
            controller.sendPalette(palettes, 1.toByte())
        }
    }
}
