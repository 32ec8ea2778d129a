/*
 * A function on LiveRoomController that fetches the local default skin and passes the skin from
 * the returned info to the callback.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.entity.Skin

internal class LoadLocalSkinAction(
    private val callback: (skin: Skin) -> Unit
) : Function1<LiveRoomController, Unit> {

    override fun invoke(controller: LiveRoomController){
        controller.getLocalDefaultSkin {  skinInfo ->
            callback(skinInfo.skin)
        }
    }
}
