/*
 * Encodes a delete-contact request as exactly 8 bytes: the target uid written as one big-endian
 * long.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 删除联系人: 对方 uid; 回包(ClusterResultResponse)带回双方的单聊群
 */
class DelContactRequest(private val targetUid: Long) : SendBody() {

    override fun length(): Int = 8

    override fun encode(): ByteArray = ByteBuffer.allocate(length()).putLong(targetUid).array()
}
