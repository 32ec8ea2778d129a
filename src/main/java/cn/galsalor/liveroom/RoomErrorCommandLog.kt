/*
 * Formats command and errorCode in hex for the log, so 255 prints ff and -1 prints ffffffff.
 */
package cn.galsalor.liveroom

class RoomErrorCommandLog(val command: Int,val errorCode: Int) : () -> String {
    override fun invoke(): String {
        return "onEnterLiveRoomError-> command = ${java.lang.Integer.toHexString(command)} errorCode = ${Integer.toHexString(errorCode)}"
    }
}
