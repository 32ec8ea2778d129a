/*
 * Holds mutable send and received flags plus an integer delay, defaulting to false, false and
 * zero.
 */
package cn.galsalor.entity

data class InspectFrame(
    var send: Boolean = false,
    var received: Boolean = false,
    var delay: Int = 0
)
