/*
 * A function on RoomBasicCompat that requests the skin info for a room and skin type in the given
 * coroutine scope, then passes its skin to the callback. When the response has no data, the
 * callback is never called.
 */
package cn.galsalor.liveroom

import cn.galsalor.entity.Skin
import cn.galsalor.liveroom.entity.RoomBasicCompat
import kotlinx.coroutines.CoroutineScope

internal class LoadNetSkinAction(
    private val scope: CoroutineScope,
    private val roomId: Long,
    private val skinType: Int,
    private val callback: (skin: Skin) -> Unit
) : Function1<RoomBasicCompat, Unit> {

    override fun invoke(compat: RoomBasicCompat){
        compat.liveRoomController.getSkinInfo(scope, roomId, skinType) {
            it.data?.let { skinInfo ->
                callback(skinInfo.skin)
            }
        }
    }
}
