/*
 * Refreshes the shared banned flag for the logged-in member: first from room info, then from the
 * member's own state if the flag is still false.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import kotlin.jvm.internal.Ref

class ResetRoomLambda(
    private val activity: ClassRoomActivity,
    private val bannedFlag: Ref.BooleanRef
) : (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        controller.getRoomMember(activity.loginId)?.let {
            // 检查用户禁言状态
            RoomBasicCompat.runAsync(BannedStateLambda(bannedFlag))
            // A flag already true stays true; only a false flag takes the member's isBanned.
            if (!bannedFlag.element) {
                bannedFlag.element = it.isBanned
            }
        }
    }

}
