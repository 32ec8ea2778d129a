/*
 * Sets one bit of a cluster entity's global member settings through ProtocolUtils.setBit, using
 * the operation result's count and operation, then stamps the entity's time tag with the result's
 * timestamp.
 */
package cn.galsalor.control

import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.cluster.OperationResultBody
import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal class GlobalMemberSettingsApplier(private val result: OperationResultBody) : (ClusterEntity) -> Unit {
    override fun invoke(it: ClusterEntity) {
        it.globalMemberSettings = ProtocolUtils.setBit(it.globalMemberSettings, result.count, result.operation)
        it.timeTag = result.timestamp
    }
}
