/*
 * Holds a cluster id and type together with one IMMessage, lastMsg.
 */
package cn.galsalor.entity

import cn.galsalor.protocol.cluster.IMMessage

data class MessageSnapshot(
        val clusterId: Long,
        val clusterType: Short,
        val lastMsg: IMMessage
)
