/*
 * Socket kinds with their int codes.
 */
package cn.galsalor.protocol.basic

/**
 * 套接字连接类型
 */
enum class SocketType(val value: Int) {

    TCP(1),
    UDP(2),
    ;

    companion object {
        /**
         * Every code other than 1, such as 0 or 3, gives UDP.
         */
        fun valueOf(value: Int) = if (value == TCP.value) TCP else UDP
    }
}
