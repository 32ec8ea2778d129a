/*
 * Builds the client-to-server custom message body. The constructor takes every field, and length()
 * computes the exact byte size. encode() writes the fields big-endian, in protocol order, into a
 * buffer of that size. The message and the custom parameter are each converted by
 * ProtocolUtils.toByteArray and followed by a 0x00 terminator.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

/**
 * 自定义消息包体，客户端->服务器
 */
class CustomMessageSend(
        /**
         * long	8	消息接受用户Uid列表
         */
        private val targetUids: LongArray,
        /**
         * int	4	消息属性标志
         */
        private val msgFlags: Int,
        /**
         * int	4	标识字段
         */
        private val tag: Int,
        /**
         * int	4	消息附加内容长度，后跟附加内容
         */
        private val appendix: ByteArray,
        /**
         * String	(n)UTF-8	消息内容，最后加0（0x00）结束
         */
        private val message: String,
        /**
         * int	4	选项标识
         */
        private val option: Int,
        /**
         * int	4	离线时间
         */
        private val expiryTime: Int,
        /**
         * String	(n)UTF-8	客户自定义参数，变长,最后加0（0x00）结束；
         * UTF-8编码格式
         */
        private val customParam: String
) : SendBody() {

    /**
     * The 26 counts the six int fields (uid count, flags, tag, appendix length, option and expiry,
     * 24 bytes) plus the two string terminators. For example, 2 uids and a 3-byte appendix add 16
     * + 3 bytes before the two strings are counted.
     */
    override fun length(): Int = 26 + targetUids.size * 8 + appendix.size + ProtocolUtils.getStringByteLength(message) + ProtocolUtils.getStringByteLength(customParam)

    override fun encode(): ByteArray {
        // The buffer is sized by length(), so getStringByteLength must agree with the size of
        // toByteArray's output. Otherwise the later puts run past the end of the buffer.
        return ByteBuffer.allocate(length()).apply {
            /**
             * int	4	目标用户总数
             */
            putInt(targetUids.size)
            targetUids.forEach {
                /**
                 * long	8	消息接受用户Uid
                 */
                putLong(it)
            }
            /**
             * int	4	消息属性标志
             */
            putInt(msgFlags)
            /**
             * int	4	标识字段
             */
            putInt(tag)
            /**
             * int	4	消息附加内容长度
             */
            putInt(appendix.size)
            /**
             * 消息附加内容，变长
             */
            put(appendix)
            /**
             * String	(n)UTF-8	消息内容，以0结束
             */
            put(ProtocolUtils.toByteArray(message))
            put(0x00)
            /**
             * int	4	选项标识
             */
            putInt(option)
            /**
             * int	4	离线时间
             */
            putInt(expiryTime)
            /**
             * String	(n)UTF-8	客户自定义参数，变长,最后加0（0x00）结束；
             * UTF-8编码格式
             */
            put(ProtocolUtils.toByteArray(customParam))
            put(0x00)
        }.run { this.array() }
    }
}
