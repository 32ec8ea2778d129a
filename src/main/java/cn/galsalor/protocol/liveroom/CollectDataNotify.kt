/*
 * Decodes a collect-data push into CollectData by reading three longs, a tag through
 * ProtocolUtils.readString, a 4-byte length and then that many payload bytes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class CollectDataNotify : ReceivedBody() {
    lateinit var data: CollectData
    override fun decode(buffer: ByteBuffer) {
        val courseId = buffer.long
        val sid = buffer.long
        val cid = buffer.long
        val tag = ProtocolUtils.readString(buffer)
        val dataLength = buffer.int
        // A negative length, or one larger than the bytes left, is rejected before allocation, so
        // a corrupt length cannot create an oversized array.
        if (dataLength < 0 || dataLength > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        val byteArray = ByteArray(dataLength)
        for (index in 0 until dataLength) {
            byteArray[index] = buffer.get()
        }
        data = CollectData(courseId, sid, cid, tag, byteArray)
    }
}
