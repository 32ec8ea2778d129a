/*
 * Decodes one multi-screen transfer packet from a ByteBuffer into an immutable record. Fixed-width
 * fields are read in wire order, and two sections are length-prefixed byte blocks. The screen-info
 * block goes to ScreenInfo.fromBuffer as its own array, while the packet payload is kept as raw
 * bytes.
 */
package cn.galsalor.protocol.liveroom

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class MultiScreenTransData(
    val cid: Long,
    val groupId: Byte,
    val screenId: Int,
    val screenVersion:Int,
    val screenInfo:ScreenInfo,
    val totalBlockNumber:Short,
    val blockOffset:Short,
    val blockVersion:Int,
    val totalPacketNumber:Byte,
    val packetOffset:Byte,
    val packetData:ByteArray
){
    companion object{
        /**
         * Reads from the buffer's current position and advances it, so the field order must match
         * the sender exactly. A buffer that runs short throws BufferUnderflowException partway
         * through.
         */
        fun fromBuffer(buffer: ByteBuffer): MultiScreenTransData {
            val cid = buffer.long
            val groupId = buffer.get()
            val screenId = buffer.int
            val screenVersion =  buffer.int
            val screenInfoBuffer = ByteArray(readLength(buffer))
            buffer.get(screenInfoBuffer)
            val screenInfo = ScreenInfo.fromBuffer(screenInfoBuffer)
            val totalBlockNumber =  buffer.short
            val blockOffset = buffer.short

            val blockVersion = buffer.int
            val totalPacketNumber = buffer.get()
            val packetOffset = buffer.get()
            val packetData = ByteArray(readLength(buffer))
            for(i in packetData.indices){
                packetData[i] = buffer.get()
            }

            return MultiScreenTransData(cid,groupId,screenId,screenVersion,screenInfo,totalBlockNumber,blockOffset,blockVersion,totalPacketNumber,packetOffset,packetData)
        }

        /**
         * Reads a 4-byte length and checks it before any array is allocated. For example, a length
         * of 10 with only 6 bytes left throws, and so does a negative length.
         */
        private fun readLength(buffer: ByteBuffer): Int {
            val length = buffer.int
            if (length < 0 || length > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            return length
        }
    }
}
