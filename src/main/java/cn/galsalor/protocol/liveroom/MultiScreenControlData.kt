/*
 * Parses a multi-screen control body: cid, group, screen id and version, and a short block count.
 * Each block then follows with its offset, version, total packet count, and a byte-counted list of
 * packet offsets.
 */
package cn.galsalor.protocol.liveroom

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class MultiScreenControlData(val cid: Long, val groupId: Byte, val screenId: Int, val screenVersion: Int, val blocks: List<MultiScreenBlockData>) {
    companion object {
        fun fromBuffer(buffer:ByteBuffer): MultiScreenControlData {
            val cid = buffer.long
            val groupId = buffer.get()
            val screenId = buffer.int
            val screenVersion = buffer.int
            val blockNumber = buffer.short
            // This only bounds the count by the bytes left. A short buffer still fails later with
            // BufferUnderflowException on a block read.
            if (blockNumber < 0 || blockNumber > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val blocks = ArrayList<MultiScreenBlockData>(blockNumber.toInt())
            for (i in 0 until blockNumber) {
                val blockOffset = buffer.short
                val blockVersion = buffer.int
                val totalPacketNumber = buffer.get()
                // The byte is read as unsigned, so 0xFF means 255 offsets rather than a negative
                // count that would skip the loop.
                val packetNumberInCurrent = buffer.get().toUByte()
                val packetOffsetsList = mutableListOf<Byte>()
                for (j in 0 until packetNumberInCurrent.toInt()) {
                    packetOffsetsList.add(buffer.get())
                }
                blocks.add(MultiScreenBlockData(blockOffset, blockVersion, totalPacketNumber, packetOffsetsList.toByteArray()))
            }
            return MultiScreenControlData(cid, groupId, screenId, screenVersion, blocks)
        }
    }
}
