package cn.galsalor.liveroom

import cn.galsalor.storage.database.entity.room.RoomMemberEntity

internal class ClassRoomActivityInitViewCurrentUserLambda(private val roomMemberEntity: RoomMemberEntity) : () -> String {
    /**
     * Log text holding the current user's member entity.
     */
    override fun invoke(): String = "获取当前用户信息 $roomMemberEntity"
}
