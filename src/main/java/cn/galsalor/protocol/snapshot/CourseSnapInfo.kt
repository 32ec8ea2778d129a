/*
 * Decodes one course entry in its first layout. A byte of flags selects an info section and a
 * token section, both of which are read when present. Any absent field is filled with -1 instead
 * of null. The expiry bit reads no bytes at all. A counted list of ClassSnapInfo follows, so the
 * entry ends only after its last class.
 */
package cn.galsalor.protocol.snapshot

import java.nio.ByteBuffer

data class CourseSnapInfo(
    //课程ID
    val courseId: Long,
    //学校ID
    val sid: Long,
    //0x1 Has Course Info；0x2 Has Token Info；0x80 Has Expiry
    val flags: Byte,

    /**
     * InfoTimestamp
     */
    val infoTimestamp: Long,
    /**
     * 课程类型
     */
    val courseType: Short,
    /**
     * 课程状态
     */
    val courseStatus: Byte,

    /**
     * 身份信息时间戳
     */
    val identityTimestamp: Long,
    /**
     * 是否是托管
     */
    val autoPayIdentity: Byte,
    /**
     * 标记此课程是否须要播发
     */
    val released: Byte,
    /**
     * 角色Id
     */
    val isMaster: Byte,
    /**
     * 是否过期
     * 1 过期，
     */
    val isExpiry: Byte,
    val classSnaps: List<ClassSnapInfo>
) {

    companion object {
        fun decode(buffer: ByteBuffer): CourseSnapInfo {
            val courseId = buffer.getLong()
            val sid = buffer.getLong()
            // The flags are a signed byte, but toInt sign-extends and the masks keep the tested
            // bit. For example, byte 0x80 becomes -128, and -128 and 0x80 equals 0x80.
            val flags = buffer.get()

            val hasInfo = (flags.toInt() and 0x1) == 0x1
            val hasToken = (flags.toInt() and 0x2) == 0x2
            val hasExpiry = (flags.toInt() and 0x80) == 0x80

            // The -1 values mark a missing section. For example, flags 0x82 skips these three
            // reads, takes the 11-byte token section, and sets isExpiry to 1.
            val infoTimestamp = if (hasInfo) buffer.getLong() else -1L
            val courseType: Short = if (hasInfo) buffer.getShort() else -1
            val courseStatus: Byte = if (hasInfo) buffer.get() else -1


            val identityTimestamp = if (hasToken) buffer.getLong() else -1L
            val autoPayIdentity: Byte = if (hasToken) buffer.get() else -1
            val released: Byte = if (hasToken) buffer.get() else -1
            val isMaster: Byte = if (hasToken) buffer.get() else -1

            // The expiry value comes from the flag bit alone, giving 1 or -1.
            val isExpiry: Byte = if (hasExpiry) 1 else -1
            // The class count is read whatever the flags are.
            val classNum = buffer.getInt()


            val classSnaps = ArrayList<ClassSnapInfo>(classNum.coerceIn(0, buffer.remaining())).apply {
                repeat(classNum) {
                    add(ClassSnapInfo.decode(buffer))
                }
            }

            return CourseSnapInfo(
                courseId, sid, flags, infoTimestamp, courseType, courseStatus,
                identityTimestamp, autoPayIdentity, released, isMaster, isExpiry,
                classSnaps
            )

        }
    }

}
