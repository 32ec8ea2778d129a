/*
 * Decodes the reply to a member settings update. It reads a result code and, only on success, five
 * longs and an operation byte, in the order UpdateMemberSettingsSend writes them.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UpdateMemberSettingsReceived : ReceivedBody() {

    var resultCode = 0

    var courseId = 0L

    var sid = 0L

    var cid = 0L

    var targetUid = 0L

    var flags = 0L

    /**
     * On a failed reply, operation stays CANCEL and all ids stay zero, so check resultCode before
     * using them.
     */
    var operation: OperationType = OperationType.CANCEL

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if(resultCode == SUCCESS_CODE){
            courseId = buffer.long
            sid = buffer.long
            cid = buffer.long
            targetUid = buffer.long
            flags = buffer.long
            operation = OperationType.valueOf(buffer.get())
        }
    }
}
