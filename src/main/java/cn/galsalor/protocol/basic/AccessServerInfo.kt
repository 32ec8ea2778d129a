/*
 * Holds one access server's IP, name, port list and media servers as decoded from the wire.
 * equals, hashCode and toString are overridden so that the ShortArray of ports is handled by its
 * contents. A data class would otherwise compare and hash that array by identity.
 */
package cn.galsalor.protocol.basic

import java.util.Arrays

data class AccessServerInfo(
        val serverIP: Int,
        val serverName: String,
        val port: ShortArray,
        val mediaServers: List<MediaServerInfo>
) {
    override fun equals(other: Any?) = when {
        this === other -> true
        // the port arrays are compared by content
        other is AccessServerInfo -> serverIP == other.serverIP &&
                serverName == other.serverName &&
                port.contentEquals(other.port) &&
                mediaServers == other.mediaServers
        else -> false
    }

    /**
     * port is hashed by its contents, like the comparison in equals.
     */
    override fun hashCode(): Int {
        var result = serverIP
        result = 31 * result + serverName.hashCode()
        result = 31 * result + port.contentHashCode()
        result = 31 * result + mediaServers.hashCode()
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the ports as their values, for example [80, 443], rather than as
        // an array reference.
        return "AccessServerInfo(serverIP=$serverIP, serverName=$serverName, port=${Arrays.toString(port)}, mediaServers=$mediaServers)"
    }

}
