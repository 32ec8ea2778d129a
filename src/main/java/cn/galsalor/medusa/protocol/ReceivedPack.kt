/*
 * Incoming packet: a decoded header and a body that may be null.
 */
package cn.galsalor.medusa.protocol

data class ReceivedPack(
    var header: Header,
    var body: ReceivedBody? = null
)
