/*
 * Pairs each online state with the integer code it carries.
 */
package cn.galsalor.protocol.liveroom

/**
 * 教室成员在线状态
 */
enum class OnLineState(val state: Int) {
    ONLINE(1),
    OFFLINE(0)
}
