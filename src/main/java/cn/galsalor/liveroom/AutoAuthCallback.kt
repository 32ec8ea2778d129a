/*
 * Runs after an authorization update finishes and then authorizes the entering member, passing an
 * AutoAuthResultHandler as the next callback.
 */
package cn.galsalor.liveroom

import cn.galsalor.storage.database.entity.room.RoomMemberEntity

internal class AutoAuthCallback(val outer: MemberEnterRunnable, val member: RoomMemberEntity) : Function1<Boolean, Unit> {
    override fun invoke(authorized: Boolean) {
        outer.controller.updateRoomMemberAuthorized(member, AutoAuthResultHandler(this))
    }
}
