/*
 * Log message supplier that returns the fixed onRoomTimeChangeNotify prefix.
 */
package cn.galsalor.liveroom

object RoomTimeChangeLog :()-> String {
    override fun invoke(): String {
        return "onRoomTimeChangeNotify -> "
    }

}
