/*
 * Holds a cluster id, cluster type and member uid together.
 */
package cn.galsalor.entity

data class RequestMessageUser(
    val clusterId: Long,
    val clusterType: Short,
    val memberUid: Long
)
