/*
 * Encodes a photo upload in the field order that UploadImageNotify decodes: user id, tag, then the
 * size-prefixed appendix and photo blocks.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class UploadImageSend(private val sourceUid: Long,
                      private val tag: Int,
                      private val appendix: ByteArray,
                      private val photoData : ByteArray) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(sourceUid)
        buffer.putInt(tag)
        buffer.putInt(appendix.size)
        buffer.put(appendix)
        buffer.putInt(photoData.size)
        buffer.put(photoData)
        return buffer.array()
    }

    /**
     * The fixed part is one long and three ints, 20 bytes; for example, a 4-byte appendix and a
     * 100-byte photo give 124.
     */
    override fun length(): Int {
        //3*4+1*8
        return appendix.size + 20 + photoData.size
    }

}
