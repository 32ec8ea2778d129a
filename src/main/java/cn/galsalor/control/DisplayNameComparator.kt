/*
 * Orders clusters by display name using the default-locale Collator, so names sort by language
 * rules rather than by raw character codes.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import java.text.Collator

internal object DisplayNameComparator : Comparator<ClusterEntity> {
    override fun compare(left: ClusterEntity, right: ClusterEntity): Int {
        return Collator.getInstance().run {
            getCollationKey(left.displayName).compareTo(getCollationKey(right.displayName))
        }
    }
}
