/*
 * A mutable pair of double coordinates, x then y.
 */
package cn.galsalor.protocol.liveroom

data class PointData(
    var x: Double,
    var y: Double
)
