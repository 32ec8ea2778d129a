/*
 * Holds one replay entry and reads it from a buffer: an eight-byte timeTag, one activity byte,
 * then the upload and download strings through ProtocolUtils.readString.
 */
package cn.galsalor.protocol.school

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

data class VodInfo(val timeTag: Long,
                   val activity: Byte,
                   val upload: String,
                   val download: String) {

    companion object {
        /**
         * Leaves the buffer positioned just after the entry, which lets UpdateClassVodInfoNotify
         * read several entries back to back.
         */
        fun fromBuffer(buffer: ByteBuffer): VodInfo {
            val timeTag = buffer.long
            val activity = buffer.get()
            val upload = ProtocolUtils.readString(buffer)
            val download = ProtocolUtils.readString(buffer)
            return VodInfo(timeTag, activity, upload, download)
        }
    }
}
