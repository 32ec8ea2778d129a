/*
 * Immutable value holder. The data class supplies equals, hashCode, copy and toString, and unlike
 * the other entities here it has no Gson names or Parcelable support.
 */
package cn.galsalor.entity

import cn.galsalor.protocol.cluster.MsgType

data class SnapshotMessage(
        val clusterId: Long,
        val clusterType: Short,
        val lastMsgId: Long,
        val displayableMsgNum: Int,
        val atMsgFlag: Long,
        val lastDisplayableMsgId: Long,
        val lastDisplayableMsgSourceUid: Long,
        val lastMsgType: MsgType,
        val lastDisplayableMsg: String,
        val lastDisplayableMsgTimestamp: Int)
