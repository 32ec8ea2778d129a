/*
 * Immutable record of one member's cluster membership, compared by value.
 */
package cn.galsalor.entity

data class ClusterMemberSnapshot(
    val clusterId: Long,
    val clusterType: Short,
    val unionId: String,
    val memberUid: Long,
    val timeTag: Long,
    val state: Byte
)
