/*
 * Decodes a privacy list: after skipping an int and two shorts, reads an unsigned count byte and
 * that many entries through UserPrivacyInfo.parse, keeping entries of every result code.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class UserPrivacyListReply : ReceivedBody() {
    private var userPrivacyList: List<UserPrivacyInfo> = ArrayList()

    fun getUserPrivacyList(): List<UserPrivacyInfo> = userPrivacyList

    override fun decode(buffer: ByteBuffer) {
        buffer.int
        buffer.short
        buffer.short
        val count = buffer.get().toUByte().toInt()
        userPrivacyList = List(count) {
            UserPrivacyInfo.PARSER.parse(buffer)
        }
    }
}
