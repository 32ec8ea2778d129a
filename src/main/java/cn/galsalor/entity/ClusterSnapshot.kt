/*
 * Immutable cluster record whose only mutable field, lastMsg, defaults to null.
 */
package cn.galsalor.entity

import cn.galsalor.protocol.cluster.IMMessage

data class ClusterSnapshot(
    val clusterId: Long,
    val clusterType: Short,
    val unionId: String,
    val timeTag: Long,
    val state: Byte,
    var lastMsg: IMMessage? = null
)
