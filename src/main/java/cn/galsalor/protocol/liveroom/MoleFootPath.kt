package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

/**
 * 行动轨迹点
 */
data class MoleFootPath(
    // int64 courseid;//  课程号
    val courseId: Long,
    // int64 sid;//  学校号
    val sid: Long,
    // int64 int64;//  班级号
    val cid: Long,
    // groupid 组号
    val groupId: Byte,
    //int count;// 轨迹点数
    //FootPath fps[count];  //行动轨迹点数组(按时间先后顺序排列）
    val footpaths: List<FootPath>,
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): MoleFootPath {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val groupId = buffer.get()
            val count = buffer.int
            // Bounds the count by the remaining bytes before the list is allocated. A negative or
            // oversized count throws IllegalArgumentException.
            require(count in 0..buffer.remaining()) { "Invalid footpath count: $count" }
            // Points are read one after another and keep the order in which they arrive.
            val footpaths = MutableList(count) {
                FootPath.fromBuffer(buffer)
            }
            return MoleFootPath(courseId, sid, cid, groupId, footpaths)
        }
    }
}
