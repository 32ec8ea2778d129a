/*
 * Finds every member whose nickName or pinyin is stored as an empty string, returning all such
 * rows at once.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 查询昵称或拼音为空的成员
 */
class MemberOfSyncQuery : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        return box.query {
            equal(ClusterMemberEntity_.nickName, "")
            // or() joins the two conditions, so a row matches if either field is empty.
            or()
            equal(ClusterMemberEntity_.pinyin, "")
        }.find()
    }
}
