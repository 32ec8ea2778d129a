/*
 * Value pair of an identity byte and its enterAheadTime, compared by content.
 */
package cn.galsalor.protocol.liveroom

data class IdentityLiteEnterTime(
        val identity:Byte,
        val enterAheadTime:Int
) {
}
