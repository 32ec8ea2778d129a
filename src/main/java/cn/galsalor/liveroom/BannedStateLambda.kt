/*
 * Writes the room's banned state into a shared boolean holder, treating missing room info as
 * banned.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.entity.RoomBasicCompat
import kotlin.jvm.internal.Ref

class BannedStateLambda(
    private val bannedFlag:Ref.BooleanRef
) : (RoomBasicCompat) -> Unit {

    override fun invoke(it: RoomBasicCompat) {
        bannedFlag.element = it.getRoomBasicInfo()?.isBanned ?: true
    }

}
