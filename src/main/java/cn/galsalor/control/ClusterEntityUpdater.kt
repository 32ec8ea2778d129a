/*
 * Wraps one cluster entity as a ChatController action that saves it as a single-element list.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal class ClusterEntityUpdater(
    private val cluster: ClusterEntity
) : (ChatController) -> Unit {

    override fun invoke(controller: ChatController) {
        controller.saveClusters(listOf(cluster))
    }
}
