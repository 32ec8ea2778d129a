/*
 * Holds one decoded block. Since packetOffsets is an array, equals compares it by reference.
 */
package cn.galsalor.protocol.liveroom

data class MultiScreenBlockData(val blockOffset: Short, val blockVersion: Int, val totalPacketNumber: Byte, val packetOffsets: ByteArray)
