/*
 * Decodes a cluster snapshot reply. A result code always comes first. Only when it equals
 * SUCCESS_CODE does a header of two timestamps and two short codes follow, then two counted lists
 * of ClusterSnapV2Info entries: current clusters, then pending clusters. The entries sit back to
 * back, so each decode must consume exactly its own bytes.
 */
package cn.galsalor.protocol.snapshot

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterSnapResponse : ReceivedBody() {

    //Result code
    var resultCode: Int = 0
        private set
    //Information timestamp
    var infoTimestamp: Long = 0L
        private set
    //User timestamp
    var userTimestamp: Long = 0L
        private set
    //Requested type
    var typeCode: Short = 0
        private set
    //Requested status
    var statusCode: Short = 0
        private set

    var clusters: List<ClusterSnapV2Info> = emptyList()
        private set

    var pendingClusters: List<ClusterSnapV2Info> = emptyList()
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.getInt()
        // On any other result code nothing more is read, and every field keeps its default of zero
        // or an empty list.
        if (resultCode == SUCCESS_CODE) {
            infoTimestamp = buffer.getLong()
            userTimestamp = buffer.getLong()
            typeCode = buffer.getShort()
            statusCode = buffer.getShort()
            val clusterNum = buffer.getInt()

            // The capacity is only a hint, capped by the bytes left. A negative count gives an
            // empty list because repeat then runs zero times.
            clusters = ArrayList<ClusterSnapV2Info>(clusterNum.coerceIn(0, buffer.remaining())).apply {
                repeat(clusterNum) {
                    add(ClusterSnapV2Info.decode(buffer))
                }
            }

            // This count can only be read after the last current cluster entry, because that
            // entry's length depends on its own flags.
            val pendingClusterNum = buffer.getInt()

            pendingClusters = ArrayList<ClusterSnapV2Info>(pendingClusterNum.coerceIn(0, buffer.remaining())).apply {
                repeat(pendingClusterNum) {
                    add(ClusterSnapV2Info.decode(buffer))
                }
            }
        }
    }
}
