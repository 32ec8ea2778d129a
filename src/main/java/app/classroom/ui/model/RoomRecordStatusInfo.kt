/*
 * Pairs a recording status byte with a recording type byte.
 */
package app.classroom.ui.model

/**
 * 系统录制状态
 *
 */
data class RoomRecordStatusInfo(
    val status: Byte,
    val type: Byte
) {

    companion object
}
