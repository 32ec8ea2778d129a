/*
 * Pushes an updated member list to the room's views. The video controller gets only members of the
 * controller's group, and the state view gets the online count.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.storage.database.entity.room.RoomMemberEntity

class MembersUpdateAction(private val owner: ClassRoomActivity.RosterHolder, private val members: List<RoomMemberEntity>) : (LiveRoomController) -> Unit {

	override fun invoke(controller: LiveRoomController) {
		// Audio gets only members of the controller's group; skipped when videoController is
		// null.
		owner.activity.videoController?.run {
			val userInfos = java.util.ArrayList<RoomMemberEntity>()
			for (item in members)
				if (item.groupId == controller.groupId)
					userInfos.add(item)
			setUserInfo(userInfos)
		}
		owner.activity.stateViewController?.run {
			// The count covers all members, whatever their group, unlike the filtered list above.
			// For example, 3 online out of 5 members gives 3.
			setOnlineCount(ArrayList<RoomMemberEntity>().let { online ->
				for (item in members)
					if (item.isOnline)
						online.add(item)
				return@let online
			}.size)
		}
	}
}
