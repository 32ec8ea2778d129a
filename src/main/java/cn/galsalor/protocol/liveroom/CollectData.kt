/*
 * Holds one collected payload (three ids, a tag and raw bytes), shared by CollectDataSend and
 * CollectDataNotify.
 */
package cn.galsalor.protocol.liveroom

data class CollectData(
        val courseId: Long,
        val sid: Long,
        val cid: Long,
        val tag: String,
        val data: ByteArray
)
