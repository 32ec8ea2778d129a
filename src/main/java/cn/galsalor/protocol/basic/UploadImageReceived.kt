/*
 * Decodes an image upload reply: a result code, a user id, a tag, then one length-prefixed
 * appendix block, read in that order.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 用于拍照上传
 */
class UploadImageReceived : ReceivedBody() {

    /**
     * 结果码，
     */
    var resultCode = 0
    /**
     * 客户端实际要反馈的用户id。
     */
    var sourceUid = 0L
    /**
     * 此次交换的tag
     */
    var tag:Int = 0
    /**
     * 返回的原始数据。
     */
    var appendix = ByteArray(0)

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        sourceUid = buffer.long
        tag = buffer.int
        val appendixLength = buffer.int
        // A negative or oversized length throws BufferUnderflowException instead of allocating the
        // array.
        if (appendixLength < 0 || appendixLength > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        appendix = ByteArray(appendixLength)
        buffer[appendix]
    }

}
