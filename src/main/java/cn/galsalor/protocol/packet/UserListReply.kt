/*
 * Decodes a paged user list: a skipped int, the page number and page count, then an unsigned count
 * byte and that many entries of result code, uid and profile.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class UserListReply: ReceivedBody() {
    var pageNumber: Short = 0
    var pageCount: Short = 0
    lateinit var userList: List<UserGeneralInfoExt>

    override fun decode(buffer: ByteBuffer) {
        buffer.int
        pageNumber = buffer.short
        pageCount = buffer.short
        val list = ArrayList<UserGeneralInfoExt>()
        val count = buffer.get().toInt() and 0xff
        for (i in 0 until count) {
            val resultCode = buffer.int
            val uid = buffer.long
            // A profile is read only for SUCCESS_CODE entries, so for other codes the next entry
            // starts right after the uid; failed entries are not kept.
            if (resultCode == SUCCESS_CODE) {
                list.add(UserGeneralInfoExt(uid, UserGeneralInfo.fromBuffer(buffer)))
            }
        }
        userList = list.toList()
    }
}
