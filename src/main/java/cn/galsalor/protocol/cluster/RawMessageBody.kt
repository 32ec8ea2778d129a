package cn.galsalor.protocol.cluster

/**
 * 文本消息，实际上就是透传消息，数据内容为消息
 */
internal class RawMessageBody(data: ByteArray) : ClusterPlainMessage()
