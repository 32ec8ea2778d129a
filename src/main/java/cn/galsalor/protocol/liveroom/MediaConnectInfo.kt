/*
 * Plain value holder for cid, courseId, sid, client type, OS flag byte, socket type and a client
 * flag string.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.basic.ClientType
import cn.galsalor.protocol.basic.SocketType

data class MediaConnectInfo(
        val cid: Long,
        val courseId: Long,
        val sid: Long,
        val clientType: ClientType,
        val clientOsFlag: Byte,
        val socketType: SocketType,
        val clientFlag: String
)
