/*
 * One screen source entry, written by MultiScreenDescControlSend as a 14-byte record.
 */
package cn.galsalor.protocol.liveroom

data class MultiScreenDescControl(
        val screenSourceUid: Long,
        val groupId: Byte,
        val screenId: Int,
        val option: Byte
)
