/*
 * Wraps the given response message in an onRoomError log line.
 */
package cn.galsalor.liveroom

class RoomErrorMessageLog(val responseMessage :String) : () -> String {
    override fun invoke(): String {
        return "onRoomError-> responseMessage = $responseMessage"
    }

}
