/*
 * Supplies a log message from the recording status's toString text, prefixed with RecordStatus.
 */
package cn.galsalor.liveroom

import app.classroom.ui.model.RoomRecordStatusInfo

internal class RecordStatusLog(private val recordStatus: RoomRecordStatusInfo) : Function0<String> {
    override fun invoke(): String {
        return "RecordStatus->" + recordStatus.toString()
    }
}
