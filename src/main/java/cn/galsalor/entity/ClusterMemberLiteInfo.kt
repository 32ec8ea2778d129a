/*
 * Immutable triple linking a member uid to a cluster id and type.
 */
package cn.galsalor.entity

data class ClusterMemberLiteInfo(
    val clusterId: Long,
    val clusterType: Short,
    val memberUid: Long
)
