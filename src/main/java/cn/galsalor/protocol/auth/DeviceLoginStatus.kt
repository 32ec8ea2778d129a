/*
 * Holds one device login status change, filled positionally by the notification decoder in field
 * order.
 */
package cn.galsalor.protocol.auth

data class DeviceLoginStatus(
        val clientStatus: Byte,
        val reason: Byte,
        val clientType: Int,
        val clientVer: String,
        val clientFlag: String,
        val clientOSFlag: Byte,
        val clientIp: Int,
        val serverTime: Int
)
