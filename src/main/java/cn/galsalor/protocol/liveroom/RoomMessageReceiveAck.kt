/*
 * Holds one message receipt: command, response code, sequence and appendix bytes.
 */
package cn.galsalor.protocol.liveroom

data class RoomMessageReceiveAck(
        val chatCommand: Int,  //消息命令
        val chatRspCode: Int, // 回执情况
        val chatSequence: Long, // 上传的消息中的chatSequence
        val appendix: ByteArray // 消息的附属内容(原样应答或回执)
)
