/*
 * Holds teaching-time statistics for a course and decodes them from a buffer. The layout is three
 * longs, start and end ints, then an int count followed by that many MemberStudyTimeInfo records,
 * each parsed in place by its own fromBuffer.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

data class RoomTeachTimeStatisticsInfo(val courseId: Long,
        val sid: Long,
        val cid: Long,
        val startTime: Int,
        val endTime: Int,
        val memberTimeInfos: List<MemberStudyTimeInfo>) {
    companion object {
        /**
         * buffer deserialize to {@link RoomTeachTimeStatisticsInfo} instance
         * @param buffer origin buffer
         * @return {@link RoomTeachTimeStatisticsInfo} instance
         */
        fun fromBuffer(buffer: ByteBuffer) : RoomTeachTimeStatisticsInfo {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val startTime = buffer.int
            val endTime = buffer.int
            val memberCount = buffer.int
            val memberTimeInfos = mutableListOf<MemberStudyTimeInfo>()
            // A negative member count makes repeat do nothing, so the list comes back empty.
            repeat(memberCount) {
                memberTimeInfos.add(MemberStudyTimeInfo.fromBuffer(buffer))
            }
            return RoomTeachTimeStatisticsInfo(courseId, sid, cid, startTime, endTime, memberTimeInfos)
        }
    }
}
