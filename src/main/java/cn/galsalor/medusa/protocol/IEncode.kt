/*
 * Contract for outgoing bodies: their bytes, and a length that SendPack adds up.
 */
package cn.galsalor.medusa.protocol

interface IEncode {
    fun encode(): ByteArray
    fun length() : Int

}
