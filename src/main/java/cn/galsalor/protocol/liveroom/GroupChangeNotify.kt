/*
 * Decodes a group-change notification from one buffer in a fixed order. It reads three long ids
 * and an operation byte. It then reads added groups, removed group ids and modified groups, each
 * after an unsigned byte count, and members after an unsigned short count. Every section starts
 * where the previous one stopped, so each entry must consume exactly its own bytes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 组别变化通知
 */
class GroupChangeNotify:ReceivedBody() {
    /* 课程id */
    var courseId:Long = 0
    /* schoolId */
    var schoolId:Long = 0
    /* classId */
    var classId:Long = 0

    /* 操作类型 */
    var operation:Int = 0

    /* 新增的组列表 */
    lateinit var newGroups:List<SimpleGroupItem>
    /* 删除的组 id */
    lateinit var delGroups:List<Byte>
    /* 修改的组 */
    lateinit var modGroups:List<SimpleGroupItem>
    /* 成员列表 */
    lateinit var members:List<SimpleGroupMemberItem>

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        operation = buffer.get().toInt() and (0xff)

        // Masking makes the count unsigned: a byte 0xFF gives 255, not -1, so each group section
        // holds 0 to 255 entries.
        var groupCount = buffer.get().toInt() and (0xff)
        newGroups = ArrayList<SimpleGroupItem>(groupCount).apply {
            for(i in 0 until groupCount){
                val groupItem = SimpleGroupItem.fromBuffer(buffer)
                add(groupItem)
            }
        }

        groupCount = buffer.get().toInt() and (0xff)
        delGroups = ArrayList<Byte>(groupCount).apply {
            for(i in 0 until groupCount){
                val groupId = buffer.get()
                add(groupId)
            }
        }

        groupCount = buffer.get().toInt() and (0xff)
        modGroups = ArrayList<SimpleGroupItem>(groupCount).apply {
            for(i in 0 until groupCount){
                val groupItem = SimpleGroupItem.fromBuffer(buffer)
                add(groupItem)
            }
        }

        // The member count is an unsigned short from 0 to 65535, so the bytes 0xFF 0xFF give
        // 65535.
        var memberCount = buffer.short.toInt() and (0xffff)
        members = ArrayList<SimpleGroupMemberItem>(memberCount).apply {
            // The same unsigned operation value is passed to every member read.
            var cur = operation.toByte().toInt() and 0xff
            for(i in 0 until memberCount){
                val memberItem = SimpleGroupMemberItem.fromBuffer(buffer,cur)
                add(memberItem)
            }
        }
    }
}
