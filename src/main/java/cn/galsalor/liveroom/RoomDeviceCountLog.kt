/*
 * Builds an onRoomError log line that includes the size of the device list.
 */
package cn.galsalor.liveroom

class RoomDeviceCountLog(val devices:List<*>) : () -> String {
    override fun invoke(): String {
        return "onRoomError-> 当前已有${devices.size}台设备在教室中"
    }

}
