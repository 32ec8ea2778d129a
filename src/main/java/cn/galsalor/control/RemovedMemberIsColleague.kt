/*
 * Reports whether the contacts controller has a staff entry for this cluster member's uid,
 * returning its answer unchanged.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

internal class RemovedMemberIsColleague(private val entity: ClusterMemberEntity) : (ContactsController) -> Boolean {
    override fun invoke(it: ContactsController): Boolean {
        return it.hasStaff(entity.memberUid)
    }
}
