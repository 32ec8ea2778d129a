package cn.galsalor.protocol.liveroom

/**
 * Generated equals compares data by array reference, not by content.
 */
data class LiveAudioData(
    // 用户cid
    val cid: Long,
    // 群聊id
    val groupId: Byte,
    // 通道id
    val channelId: Byte,
    // 压缩类型
    val type: Byte,
    // 音频数据
    val data: ByteArray
)
