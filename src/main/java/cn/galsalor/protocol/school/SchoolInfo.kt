/*
 * Represents a school record and parses it in a fixed field order: the numeric fields first, then
 * nine strings read through ProtocolUtils.readString, then a 4-byte creation time. Eight of the
 * strings are kept, and the ninth, which follows brief, is consumed and dropped. Other bodies
 * embed this record, so fromBuffer must leave the buffer positioned exactly after it.
 */
package cn.galsalor.protocol.school

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 学校信息实体类
 */
data class SchoolInfo(


        /**
         * 学校SID
         */
        val sid: Long,

        val timeTag: Long,

        /**
         * 学校状态
         */
        val status: Byte,

        /**
         * 学校类型
         */
        val type: Short,

        /**
         * 管理员认证状态
         */
        val authentication: Byte,

        /**
         * 学校属性标签
         */
        val attribute: Int,

        val ownerUserName: String,

        /**
         * 所有者真实姓名
         */
        val ownerTrueName: String,

        val ownerIDCard: String,

        /**
         * 学校开设者手机号
         */
        val ownerMobile: String,

        /**
         * 学校名称
         */
        val name: String,

        /**
         * 学校头像
         */
        val photoUrl: String,

        val notice: String,

        /**
         * 学校简介
         */
        val brief: String,

        /**
         * 学校创建时间
         */
        val createTime: Int

) {

    companion object {

        fun fromBuffer(buffer: ByteBuffer): SchoolInfo {
            // The numeric prefix takes 8 + 8 + 1 + 2 + 1 + 4 = 24 bytes before the first string.
            val sid = buffer.long
            val timeTag = buffer.long
            val status = buffer.get()
            val type = buffer.short
            val authentication = buffer.get()
            val attribute = buffer.int
            val ownerUserName = ProtocolUtils.readString(buffer)
            val ownerTrueName = ProtocolUtils.readString(buffer)
            val ownerIDCard = ProtocolUtils.readString(buffer)
            val ownerMobile = ProtocolUtils.readString(buffer)
            val name = ProtocolUtils.readString(buffer)
            val photoUrl = ProtocolUtils.readString(buffer)
            val notice = ProtocolUtils.readString(buffer)
            val brief = ProtocolUtils.readString(buffer)
            // This string must still be read even though it is unused; skipping it would make
            // createTime take its bytes from the string.
            ProtocolUtils.readString(buffer) // read and discarded
            val createTime = buffer.int

            // The arguments are positional, so their order must follow the data class parameters.
            return SchoolInfo(sid, timeTag, status, type, authentication, attribute, ownerUserName, ownerTrueName, ownerIDCard, ownerMobile, name, photoUrl, notice, brief, createTime)
        }
    }
}
