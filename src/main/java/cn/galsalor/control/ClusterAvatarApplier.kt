/*
 * Puts a fetched avatar's three image URLs into a cluster entity, then passes a
 * ClusterEntityUpdater that saves it to chatController.
 */
package cn.galsalor.control

import cn.galsalor.entity.UserAvatar
import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal class ClusterAvatarApplier(
    private val avatar: UserAvatar
) : (ClusterEntity) -> Unit {

    override fun invoke(cluster: ClusterEntity) {
        // Each URL is path plus file name joined directly, with no separator added.
        cluster.small = avatar.path + avatar.smallPic
        cluster.middle = avatar.path + avatar.middlePic
        cluster.large = avatar.path + avatar.largePic
        chatController(ClusterEntityUpdater(cluster))
    }
}
