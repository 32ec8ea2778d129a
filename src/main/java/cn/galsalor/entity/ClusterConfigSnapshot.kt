/*
 * Plain immutable record of one cluster's ids, time tag and read-cursor message id.
 */
package cn.galsalor.entity

data class ClusterConfigSnapshot(
    val clusterId: Long,
    val clusterType: Short,
    val unionId: String,
    val timeTag: Long,
    val readCursorMsgId: Long
)
