/*
 * Picks the skin for a room and lesson by first asking the controller for the default skin. A
 * result of 1 with a non-zero skinId loads that skin through LoadNetSkinAction via
 * RoomBasicCompat.runAsync and reports preloadLocalSkinFinish as false. Any other response loads
 * LoadLocalSkinAction on the UI thread and reports true. In both branches the chosen skin is
 * stored in ClassRoomSkin.skin after the callback.
 */
package cn.galsalor.liveroom

import cn.galsalor.entity.Skin
import cn.galsalor.liveroom.entity.RoomBasicCompat
import kotlinx.coroutines.CoroutineScope
import app.classroom.callbacks.ClassRoomSkin

internal class LoadRoomSkinAction(
    private val scope: CoroutineScope,
    private val roomId: Long,
    private val lessonId: Long,
    private val callback: (skin: Skin, preloadLocalSkinFinish: Boolean) -> Unit
) : Function1<RoomBasicCompat, Unit> {

    override fun invoke(compat: RoomBasicCompat){
        compat.liveRoomController.getDefaultSkin(scope, roomId,lessonId) {
            ClassRoomSkin.logger.info("result = ${it.result}  ${it.msg}")
            // Example: result 1 with skinId 5 takes the network path, while skinId 0, a result
            // other than 1 or null data falls back to the local skin.
            if (it.result == 1 && it.data != null && it.data?.skinId != 0) {
                val skinId: Int = it.data?.skinId!!
                RoomBasicCompat.runAsync(LoadNetSkinAction(
                    scope,
                    roomId,
                    skinId
                ) { skin ->
                    ClassRoomSkin.logger.info("loadNetSkinInfo = $skin")
                    callback(skin,false)
                    // callback runs before ClassRoomSkin.skin is stored, so during the
                    // callback it still holds the previous skin.
                    ClassRoomSkin.skin = skin
                })//加载皮肤
            } else {//失败或成功但是默认
                RoomBasicCompat.runOnUi(LoadLocalSkinAction { skin ->
                    ClassRoomSkin.logger.info("loadLocalSkin = $skin")
                    callback(skin,true)
                    ClassRoomSkin.skin = skin
                })//加载默认皮肤
            }
        }
    }
}
