package cn.galsalor.protocol.basic

/**
 * port is an array, so the generated equals and hashCode compare it by reference.
 */
data class MediaServerInfo(val serverIP: Int,val serverName:String,val port: ShortArray)
