/*
 * Holds the fixed 40-byte packet header: a 6-byte plain prefix (two flag bytes, version, crypt
 * type, head key index) followed by a 34-byte block that is passed through Security with the head
 * key index. decode parses this layout from a Netty ByteBuf and encode writes the same layout, so
 * the field order in both methods must match. Instances come only from the companion factories,
 * which take the head flags from MedusaProtocol configuration.
 */
package cn.galsalor.medusa.protocol

import cn.galsalor.medusa.IdGenerator
import cn.galsalor.medusa.MedusaProtocol
import cn.galsalor.security.Security
import io.netty.buffer.ByteBuf
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.random.Random

class Header private constructor()  {

    var headFlag0: Byte = 0x1a
    var headFlag1: Byte = 0x03
    var version: Short = 2
    var crypType: Byte = 34
    var headKeyIndex: Byte = 0
    var bodyKeyIndex: Byte = 1

    var packetType: Byte = 0x00
    var sessionType: Byte = 0x00
    var offlineAct: Byte = 0x00
    var timeoutLength: Short = 0x0f

    var sequence: Int = 1
    var source: Long = 0
    var target: Long = 0
    var command = 17039363


    var bodyLength: Int = 0

    /**
     * Consumes exactly 40 bytes from the ByteBuf, advancing its reader index: 6 plain, then 34
     * passed to DecryptByPubKey before parsing.
     */
    fun decode(buffer: ByteBuf) {
        headFlag0 = buffer.readByte()
        headFlag1 = buffer.readByte()
        version = buffer.readShort()
        crypType = buffer.readByte()
        headKeyIndex = buffer.readByte()

        // the 34 bytes after the plain prefix are encrypted with the head key
        val dst = ByteArray(34)
        buffer.readBytes(dst)

        Security.getInstance().DecryptByPubKey(dst, 34, headKeyIndex.toShort(), 2);
        // This local shadows the parameter, so the reads below come from dst in ByteBuffer's
        // default big-endian order.
        val buffer = ByteBuffer.wrap(dst)

        bodyKeyIndex = buffer.get()
        packetType = buffer.get()
        sessionType = buffer.get()
        offlineAct = buffer.get()

        timeoutLength = buffer.short
        sequence = buffer.int
        source = buffer.long
        target = buffer.long

        command = buffer.int
        // Block size check: 1+1+1+1 bytes, 2 for the timeout, 4 for the sequence, 8+8 for the ids,
        // 4+4 for command and length gives 34.
        bodyLength = buffer.int
    }

    fun encode(): ByteArray {
        val buf = ByteBuffer.allocate(40)
        buf.put(headFlag0)
        buf.put(headFlag1)

        buf.putShort(version)
        buf.put(crypType)

        buf.put(headKeyIndex)

        // This local shadows the target field, which is why the field is written as this.target
        // below.
        val target = ByteBuffer.allocate(34)
        target.put(bodyKeyIndex)
        target.put(packetType)
        target.put(sessionType)
        target.put(offlineAct)

        target.putShort(timeoutLength)
        target.putInt(sequence)

        target.putLong(source)
        target.putLong(this.target)

        target.putInt(command)
        target.putInt(bodyLength)

        val src = ByteArray(34)
        (target as Buffer).rewind()
        target.get(src)
        Security.getInstance().EncryptByPubKey(src, 34, headKeyIndex.toShort(), 2);


        // buf now holds 6 + 34 = 40 bytes, filling the backing array that is returned.
        buf.put(src)
        return buf.array()
    }



    companion object {
        /**
         * A fixed seed makes the sequence of body key indices the same on every run.
         */
        private val random = Random(15)

        /**
         * Header that only carries the configured head flags.
         */
        fun dryHeader(): Header {
            return Header().apply {
                headFlag0 = MedusaProtocol.configuration.protocolFlag.headFlag0
                headFlag1 = MedusaProtocol.configuration.protocolFlag.headFlag1
            }
        }

        /**
         * A sequence of 0 means no sequence was given, so one is taken from IdGenerator.
         */
        fun simpleHeader(command:Int, length:Int, source: Long = 0, pubKey: Boolean = false, sequence: Int = 0): Header {
            return Header().apply {
                with(MedusaProtocol.configuration.protocolFlag) {
                    this@apply.headFlag0 = headFlag0
                    this@apply.headFlag1 = headFlag1
                }
                this.source = source
                this.command = command
                if (sequence == 0) {
                    this.sequence = IdGenerator.nextId()
                } else {
                    this.sequence = sequence
                }
                // With pubKey the index is in 0..14; otherwise it is 0xff, stored as the byte -1.
                bodyKeyIndex = if (pubKey) random.nextInt(15).toByte() else 0xff.toByte()
                bodyLength = length
            }
        }

    }
}
