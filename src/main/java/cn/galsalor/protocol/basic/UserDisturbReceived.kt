/*
 * Decodes a user's muted state: a result code, a user id and a bit mask whose low bits are exposed
 * as flags.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

/**
 * 返回用户静默状态
 */
class UserDisturbReceived : ReceivedBody() {

    /**
     * 结果码
     */
    var resultCode = 0

    /**
     * 用户id
     */
    var uid = 0L

    /**
     * 当前静默选项
     */
    var mutedCategories = 0L

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        uid = buffer.long
        mutedCategories = buffer.long
    }

    /**
     * Each flag tests one bit of mutedCategories; for example, mask 5 sets only defaultDisturb and
     * taskDisturb.
     */
    val defaultDisturb: Boolean
        get() = mutedCategories and 0x00000001 == 0x00000001L

    val lessonDisturb: Boolean
        get() = mutedCategories and 0x00000002 == 0x00000002L

    val taskDisturb: Boolean
        get() = mutedCategories and 0x00000004 == 0x00000004L

    val testDisturb: Boolean
        get() = mutedCategories and 0x00000008 == 0x00000008L
}
