/*
 * Holds one user's settings for a cluster: time tag, alias, message settings and flags, extra text
 * and the read-cursor message id. It is decoded from a protocol ByteBuffer by fromBuffer and
 * copied through a Parcel by writeToParcel and its creator. It is also marked Serializable, with
 * Gson names equal to the property names. The properties are var, so a held instance can be
 * updated in place.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.protocol.ProtocolUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.nio.ByteBuffer

/**
 * 群组用户设置
 */
data class ClusterUserConfig(
    /** 信息时间戳 */
    @SerializedName("timeTag")
    var timeTag: Long,
    /** 群昵称 */
    @SerializedName("alias")
    var alias: String,
    /** 群组消息设置。 */
    @SerializedName("msgSettings")
    var msgSettings: Byte,
    /** 用户群组消息标识 */
    @SerializedName("msgFlags")
    var msgFlags: Int,
    @SerializedName("externInfo")
    var externInfo: String,
    /** 群消息已读游标(Id) */
    @SerializedName("readCursorMsgId")
    var readCursorMsgId: Long) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six values are written in a fixed order, and the creator reads them back by position, so
     * both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeLong(timeTag)
            it.writeString(alias)
            it.writeByte(msgSettings)
            it.writeInt(msgFlags)
            it.writeString(externInfo)
            it.writeLong(readCursorMsgId)
        }
    }

    class ClusterUserConfigParcelCreator: Parcelable.Creator<ClusterUserConfig> {
        override fun createFromParcel(parcel: Parcel): ClusterUserConfig {
            return parcel.run {
                ClusterUserConfig(readLong(),
                    readString()!!, readByte(),
                    readInt(), readString()!!,
                    readLong())
            }
        }
        override fun newArray(size: Int): Array<ClusterUserConfig?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        /**
         * Reads a long, string, byte, int, string and long from the buffer's current position in
         * its byte order, leaving the position past the record. Strings go through
         * ProtocolUtils.readString.
         */
        fun fromBuffer(buffer: ByteBuffer): ClusterUserConfig {
            val timeTag = buffer.long
            val alias = ProtocolUtils.readString(buffer)
            val msgSettings = buffer.get()
            val msgFlags = buffer.int
            val externInfo = ProtocolUtils.readString(buffer)
            val readCursorMsgId = buffer.long
            return ClusterUserConfig(timeTag, alias, msgSettings, msgFlags, externInfo, readCursorMsgId)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ClusterUserConfig> = ClusterUserConfigParcelCreator()
    }
}
