/*
 * Lazily builds a log line showing the global user settings of the entered room.
 */
package cn.galsalor.liveroom

import cn.galsalor.protocol.liveroom.RoomBasicInfo

class EnterLiveRoomSettingLog(private val info : RoomBasicInfo) : () -> String {
    override fun invoke() : String = "onEnterLiveRoom Setting->${info.globalUserSettings} "
}
