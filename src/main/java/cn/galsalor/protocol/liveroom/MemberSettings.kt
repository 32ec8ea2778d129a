/*
 * Mutable per-member settings holding flags, a stage time and an allowed enter time.
 */
package cn.galsalor.protocol.liveroom

data class MemberSettings(var flags: Long, var stageTime: Int, var allowEnterTime: Int)
