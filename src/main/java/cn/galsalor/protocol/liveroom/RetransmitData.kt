/*
 * Payload shared by RetransmitSend and RetransmitReceived: cid, source uid and sequence numbers.
 */
package cn.galsalor.protocol.liveroom

data class RetransmitData(
        val cid: Long,
        val sourceUid: Long,
        val sequences: IntArray
) {

}
