/*
 * Decodes a reply holding a result code and, on success, two counted lists of cluster snapshot
 * records.
 */
package cn.galsalor.protocol.snapshot

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterSnapListBody : ReceivedBody() {
    private var resultCode: Int = 0

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            // Skips 20 header bytes (two longs, two shorts) without keeping them; on any other
            // result code nothing past the code is read.
            buffer.long
            buffer.long
            buffer.short
            buffer.short

            val numStudent = buffer.int
            val studentGroupList = ArrayList<ClusterSnapInfo>(numStudent.coerceIn(0, buffer.remaining()))
            for (i in 0 until numStudent) {
                studentGroupList.add(ClusterSnapInfo.decode(buffer))
            }

            val numGroup = buffer.int
            val groupList = ArrayList<ClusterSnapInfo>(numGroup.coerceIn(0, buffer.remaining()))
            for (i in 0 until numGroup) {
                groupList.add(ClusterSnapInfo.decode(buffer))
            }
        }
    }
}
