/*
 * Outgoing packet; length counts body bytes, the 40-byte header and one extra byte.
 */
package cn.galsalor.medusa.protocol

data class SendPack (val header: Header, val body: SendBody?) {
    fun length() : Int = ((body?.length() ?: 0) + 40 + 1)
}
