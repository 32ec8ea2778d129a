/*
 * Reports success or failure, with error text, of entering a classroom.
 */
package cn.galsalor.liveroom.interfaces

interface IEnterIntoClassRoomListener {
    fun enterIntoClassRoomSucceed()
    fun enterIntoClassRoomError(error: String)
}
