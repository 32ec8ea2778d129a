/*
 * Holds a cluster's detail record as a Parcelable value. Its companion builds one straight from a
 * ByteBuffer, reading every field in constructor order with fixed-width reads and
 * ProtocolUtils.readString for the text fields.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

@Parcelize
data class ClusterInfo (
        /**
         * 群id
         */
        val clusterId: Long,
        /**
         * 群类型
         */
        val clusterType: Short,
        /**
         * 该群详细信息的时间戳
         */
        val clusterInfoTimeTag: Long,
        /**
         * 所属sid
         */
        val sid: Long,
        /**
         * 群当前状态
         */
        val clusterStatus: Byte,
        /**
         * 群主uid
         */
        val ownerUid: Long,
        /**
         * 群名字
         */
        val name: String,
        /**
         * 群属性，可按位操作获取。
         */
        val attribute: Long,
        /**
         * 操作群时的认证属性。
         */
        val authType: Byte,
        /**
         * 群名片修改权限属性。
         */
        val memberCardPermission: Byte,
        /**
         * 群成员的通用属性。
         */
        val globalMemberSettings: Int,
        /**
         * 群公告。
         */
        val notice: String,
        /**
         * 群简介。
         */
        val brief: String,
        /**
         * 群头像。
         */
        val avatarUrl: String
) : Parcelable {
    companion object {
        /**
         * Arguments are evaluated left to right, so the reads consume the buffer in exactly the
         * parameter order, and reordering either one changes the expected layout. The fixed-width
         * fields total 49 bytes (five longs, a short, three bytes, an int), plus four strings. A
         * short buffer makes a ByteBuffer read throw BufferUnderflowException, leaving the
         * position partly advanced.
         */
        fun fromBuffer(buffer: ByteBuffer):ClusterInfo
        {
            return ClusterInfo(buffer.long,
                    buffer.short,
                    buffer.long,
                    buffer.long,
                    buffer.get(),
                    buffer.long,
                    ProtocolUtils.readString(buffer),
                    buffer.long,
                    buffer.get(),
                    buffer.get(),
                    buffer.int,
                    ProtocolUtils.readString(buffer),
                    ProtocolUtils.readString(buffer),
                    ProtocolUtils.readString(buffer))
        }

    }
}
