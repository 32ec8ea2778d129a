/*
 * Fills the given map with the controller's room members keyed by memberUid; a null member list
 * leaves it unchanged.
 */
package cn.galsalor.liveroom.viewmodel

import cn.galsalor.control.LiveRoomController
import cn.galsalor.storage.database.entity.room.RoomMemberEntity

class StudentMapCollector(private val studentMap: MutableMap<Long, RoomMemberEntity>): (LiveRoomController) -> Unit{
    override fun invoke(controller: LiveRoomController) {
        controller.roomMembers?.forEach {
            studentMap[it.memberUid] = it
        }
    }

}
