/*
 * Parses a laser-pen stroke: a long cid, group and channel bytes, a skipped int, then an
 * int-counted list of points, each made of two doubles.
 */
package cn.galsalor.protocol.liveroom

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class LaserPenData(
        val cid:Long,
        val groupId:Byte,
        val channelId:Byte,
        val points:List<PointData>
) {
    companion object{
        fun fromBuffer(buffer:ByteBuffer):LaserPenData{
            val cid = buffer.long
            val groupId = buffer.get()
            val channelId = buffer.get()
            // 跳过一个未使用的 int
            buffer.int
            val size = buffer.int
            // Each point takes 16 bytes, so with 40 bytes left at most 2 points fit, and a count
            // of 3 throws before allocation.
            if (size < 0 || size > buffer.remaining() / 16) {
                throw BufferUnderflowException()
            }
            val points = ArrayList<PointData>(size)
            for(i in 0 until size){
                points.add(PointData(
                        buffer.double,
                        buffer.double
                ))
            }
            return LaserPenData(
                    cid,groupId,channelId,points
            )
        }
    }
}
