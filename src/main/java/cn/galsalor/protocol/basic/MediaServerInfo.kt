/*
 * Holds one media server's IP as an int, its name and its ports, with value equality over all
 * three fields.
 */
package cn.galsalor.protocol.basic

/**
 * port is an array, so equals and hashCode compare it by content.
 */
data class MediaServerInfo(val serverIP: Int,val serverName:String,val port: ShortArray) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other is MediaServerInfo -> serverIP == other.serverIP &&
                serverName == other.serverName &&
                port.contentEquals(other.port)
        else -> false
    }

    override fun hashCode(): Int {
        // The fields are combined in the same order equals checks them, so instances that compare
        // equal also hash alike.
        var result = serverIP
        result = 31 * result + serverName.hashCode()
        result = 31 * result + port.contentHashCode()
        return result
    }
}
