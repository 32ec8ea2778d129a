/*
 * Puts one cluster member into its box through ObjectBox.runOnBox, inserting it when its id is 0
 * and overwriting the stored row otherwise.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import io.objectbox.Box

internal class MemberPut(var member: ClusterMemberEntity) : (Box<ClusterMemberEntity>) -> Unit{
    override fun invoke(box: Box<ClusterMemberEntity>) {
        ObjectBox.Companion.runOnBox(box){
            box.put(member)
        }
    }

}
