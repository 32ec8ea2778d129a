/*
 * Encodes a request for several schools as a zero short, a one-byte count, and then each school ID
 * as an 8-byte long.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class MultipleSchoolInfoSend(private val schoolIds: List<Long>) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        // leading short field, always 0
        buffer.putShort(0)
        buffer.put(schoolIds.size.toByte())
        
        schoolIds.forEach { buffer.putLong(it) }
        
        return buffer.array()
    }
    
    override fun length(): Int {
        // The size must match what encode writes; for 3 IDs it is 2 + 1 + 8*3 = 27 bytes.
        return 2 + 1 + (Long.SIZE_BYTES * schoolIds.size)
    }
}
