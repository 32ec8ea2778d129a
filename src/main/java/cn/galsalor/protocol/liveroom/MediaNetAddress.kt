package cn.galsalor.protocol.liveroom

/**
 * 媒体服务网络地址
 *
 * @property isUdp udp标志位
 * @property ip ip地址
 * @property port 端口
 */
data class MediaNetAddress(
        val isUdp: Byte,
        val ip: Int,
        val port: Short
)
