/*
 * Decodes a photo upload notification in order: a user id, a tag, then two length-prefixed byte
 * blocks, the appendix followed by the photo data.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 用于拍照上传
 */
class UploadImageNotify : ReceivedBody() {

    /**
     * 上传的所属用户id。
     */
    var sourceUid = 0L
    /**
     * 此次交换的tag
     */
    var tag:Int = 0
    /**
     * 上传的照片相关额外信息。
     */
    var appendix = ByteArray(0)
    /**
     * 上传的照片数据
     */
    var photoData = ByteArray(0)

    override fun decode(buffer: ByteBuffer) {
        sourceUid = buffer.long
        tag = buffer.int
        val appendixLength = buffer.int
        // A negative length, or one larger than the bytes left, throws before any array is
        // allocated, so a bad header never creates an oversized array.
        if (appendixLength < 0 || appendixLength > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        appendix = ByteArray(appendixLength)
        buffer[appendix]
        val prototypesLength = buffer.int
        // The photo block is checked the same way; for example, a length of 10 with 8 bytes
        // remaining throws.
        if (prototypesLength < 0 || prototypesLength > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        photoData = ByteArray(prototypesLength)
        buffer[photoData]
    }

}
