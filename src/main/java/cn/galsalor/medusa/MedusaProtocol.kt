/*
 * Holds shared protocol settings: two head flag bytes and one foot flag byte, plus a mutable
 * buffer that starts empty.
 */
package cn.galsalor.medusa

object MedusaProtocol {


    val configuration = Configuration(ProtocolFlag(0x1A, 0x03, 0x0E))

    var buffer: ByteArray = byteArrayOf()

    data class ProtocolFlag(val headFlag0: Byte, val headFlag1: Byte, val footFlag: Byte)

    data class Configuration(var protocolFlag: ProtocolFlag)

}
